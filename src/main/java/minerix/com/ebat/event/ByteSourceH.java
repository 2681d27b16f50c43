package minerix.com.ebat.event;

public class ByteSourceH {

    public byte[] getBytes() {
        throw null;
    }
}
