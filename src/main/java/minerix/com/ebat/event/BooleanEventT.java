/*
 * Boolean payload event with no members beyond those of BaseEvent.
 */
package minerix.com.ebat.event;

public class BooleanEventT extends BaseEvent<Boolean> {
    public BooleanEventT(Boolean data) {
        super(data);
    }
}
