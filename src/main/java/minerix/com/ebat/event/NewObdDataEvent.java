/*
 * Boolean payload event that adds nothing to BaseEvent but its class.
 */
package minerix.com.ebat.event;

public class NewObdDataEvent extends BaseEvent<Boolean> {
    public NewObdDataEvent(Boolean data) {
        super(data);
    }
}
