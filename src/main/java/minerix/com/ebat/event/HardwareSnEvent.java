/*
 * Byte-array payload event with no members beyond those of BaseEvent.
 */
package minerix.com.ebat.event;

public class HardwareSnEvent extends BaseEvent<byte[]> {
    public HardwareSnEvent(byte[] data) {
        super(data);
    }
}
