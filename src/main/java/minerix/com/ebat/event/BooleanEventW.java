/*
 * Boolean payload event; only its type differs from BaseEvent<Boolean>.
 */
package minerix.com.ebat.event;

public class BooleanEventW extends BaseEvent<Boolean> {
    public BooleanEventW(Boolean data) {
        super(data);
    }
}
