package minerix.com.ebat.event;

public class ByteSourceE {

    public byte[] getBytes() {
        throw null;
    }
}
