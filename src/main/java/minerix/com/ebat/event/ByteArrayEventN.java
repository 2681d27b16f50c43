package minerix.com.ebat.event;

public class ByteArrayEventN extends BaseEvent<byte[]> {
    /**
     * The air monitor fragment only null-checks this array; it never reads its bytes.
     */
    public ByteArrayEventN(byte[] data) {
        super(data);
    }
}
