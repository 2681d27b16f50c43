package minerix.com.ebat.utils;

/**
 * CRC-16 (polynomial 0x1021, start 0xFFFF) of firmware files and packets.
 */
public class Crc16Utils {

    public static int crc16(byte[] data, int offset, int length) {
        int crc = 0xFFFF;
        for (int i = offset; i < offset + length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    /** The CRC as two bytes, high byte first. */
    public static byte[] crc16Bytes(int crc) {
        return new byte[]{(byte) (crc >> 8), (byte) crc};
    }
}
