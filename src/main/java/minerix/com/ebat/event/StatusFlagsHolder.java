/*
 * Wraps a frame and splits the two lowest bits of its eighth byte into bit0 and bit1; for example
 * 0x03 gives 1 and 1.
 */
package minerix.com.ebat.event;

public class StatusFlagsHolder {
    public byte[] bytes;
    public int bit0,bit1;
    public StatusFlagsHolder(byte[] bytes) {
        this.bytes = bytes;
        this.bit0 = (bytes[7]& 0x01);
        this.bit1 = (bytes[7]& 0x02)>>1;
    }
}
