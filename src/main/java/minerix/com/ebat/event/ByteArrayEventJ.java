package minerix.com.ebat.event;

public class ByteArrayEventJ extends BaseEvent<byte[]> {

    /**
     * Byte-array event; the array is shared with the sender, not copied.
     */
    public ByteArrayEventJ(byte[] data) {
        super(data);
    }
}
