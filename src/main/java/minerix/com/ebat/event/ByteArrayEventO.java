/*
 * Byte-array payload event adding no members of its own to BaseEvent.
 */
package minerix.com.ebat.event;

public class ByteArrayEventO extends BaseEvent<byte[]> {
    public ByteArrayEventO(byte[] data) {
        super(data);
    }
}
