package minerix.com.ebat.event;

public class ByteArrayEventC extends BaseEvent<byte[]> {

    /**
     * The array is stored as passed, not copied; later writes show through.
     */
    public ByteArrayEventC(byte[] data) {
        super(data);
    }
}
