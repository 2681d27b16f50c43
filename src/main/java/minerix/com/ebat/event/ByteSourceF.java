package minerix.com.ebat.event;

public class ByteSourceF {

    public byte[] getBytes() {
        throw null;
    }
}
