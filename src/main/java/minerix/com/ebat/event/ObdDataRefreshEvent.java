/*
 * Boolean payload event; its class alone identifies it to receivers.
 */
package minerix.com.ebat.event;

public class ObdDataRefreshEvent extends BaseEvent<Boolean> {
    public ObdDataRefreshEvent(Boolean data) {
        super(data);
    }
}
