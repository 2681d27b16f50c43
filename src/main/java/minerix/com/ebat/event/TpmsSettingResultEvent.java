/*
 * Boolean payload event; its class alone identifies it to receivers.
 */
package minerix.com.ebat.event;

public class TpmsSettingResultEvent extends BaseEvent<Boolean> {
    public TpmsSettingResultEvent(Boolean data) {
        super(data);
    }
}
