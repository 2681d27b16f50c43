package minerix.com.ebat.utils;

/**
 * CRC of one firmware packet, two bytes high first (see Crc16Utils).
 */
public class CrcUtils {

    public static byte[] calcCrc(byte[] data, int offset, int length) {
        return Crc16Utils.crc16Bytes(Crc16Utils.crc16(data, offset, length));
    }
}
