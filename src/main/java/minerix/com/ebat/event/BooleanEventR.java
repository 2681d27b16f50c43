/*
 * Boolean payload event; its class alone sets it apart from the others.
 */
package minerix.com.ebat.event;

public class BooleanEventR extends BaseEvent<Boolean> {
    public BooleanEventR(Boolean data) {
        super(data);
    }
}
