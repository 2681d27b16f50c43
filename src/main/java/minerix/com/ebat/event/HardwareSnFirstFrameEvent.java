/*
 * Boolean payload event; only its class sets it apart from the others.
 */
package minerix.com.ebat.event;

public class HardwareSnFirstFrameEvent extends BaseEvent<Boolean> {
    public HardwareSnFirstFrameEvent(Boolean data) {
        super(data);
    }
}
