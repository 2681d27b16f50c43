package minerix.com.ebat.event;

public class ByteArrayEventP extends BaseEvent<byte[]> {
    /**
     * Byte-array payload; a separate class so subscribers receive only this kind.
     */
    public ByteArrayEventP(byte[] data) {
        super(data);
    }
}
