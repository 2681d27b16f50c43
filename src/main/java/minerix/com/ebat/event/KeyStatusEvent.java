/*
 * Byte-array payload event that adds nothing to BaseEvent but its type.
 */
package minerix.com.ebat.event;

public class KeyStatusEvent extends BaseEvent<byte[]> {
    public KeyStatusEvent(byte[] data) {
        super(data);
    }
}
