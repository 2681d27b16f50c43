/*
 * Boolean payload event that adds nothing to BaseEvent but its own class.
 */
package minerix.com.ebat.event;

public class BooleanEventK extends BaseEvent<Boolean> {
    public BooleanEventK(Boolean data) {
        super(data);
    }
}
