/*
 * Plain holder of a byte array, set once in the constructor.
 */
package minerix.com.ebat.event;

public class ByteArrayHolder {
    private byte[] bytes;

    public ByteArrayHolder(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
