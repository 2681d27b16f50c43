package minerix.com.ebat.utils;

/**
 * Frame checksum: the 16-bit sum of the unsigned bytes, high byte first.
 */
public class ChecksumUtils {

    public static byte[] checksum(byte[] data, int offset, int length) {
        int sum = 0;
        for (int i = offset; i < offset + length; i++) {
            sum += data[i] & 0xFF;
        }
        return new byte[]{(byte) (sum >> 8), (byte) sum};
    }
}
