/*
 * Wraps a frame and reads its eighth byte as a signed int status; arrays under eight bytes throw.
 */
package minerix.com.ebat.event;

public class FrameHolder {
    public byte[] bytes;
    public int status;
    public FrameHolder(byte[] bytes) {
        this.bytes = bytes;
        this.status = bytes[7];
    }
}
