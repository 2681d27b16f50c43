package minerix.com.ebat.event;

public class ByteArrayEventQ extends BaseEvent<byte[]> {
    /**
     * Byte-array payload; null is accepted and passed through to subscribers.
     */
    public ByteArrayEventQ(byte[] data) {
        super(data);
    }
}
