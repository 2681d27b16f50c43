/*
 * Frames a command payload as: 0xAA, 0x03, 0x07, the total length as two big-endian bytes, the
 * payload, then two checksum bytes computed over all bytes before them.
 */
package minerix.com.ebat.utils;

/**
 * Description : 数据包封装类
 * <p/>
 * 帧头 + 帧类型 + 指令码长度 + 数据包长度(2字节) + 指令码 + 校验码高 + 校验码低
 */

public class PacketEncoder {

    public static byte[] buildFrame(byte[] code) {
        byte[] data = null;
        if (null != code) {
            // The 7 covers five header bytes and two checksum bytes; a 3-byte payload gives length
            // 10, with the checksum at indexes 8 and 9.
            int length = code.length + 7;
            data = new byte[length];
            data[0] = (byte) 0xAA;
            //ebat网联通信类型为03
            data[1] = (byte) 0x03;
            //ebat网联指令码长度为7
            data[2] = (byte) 0x07;
            data[3] = (byte) (length >> 8);
            data[4] = (byte) (length & 0xFF);
            for (int i = 0; i < code.length; i++) {
                data[i + 5] = code[i];
            }
            int index = length - 2;
            byte[] check = ChecksumUtils.checksum(data, 0, length - 2);
            data[index] = check[0];
            data[index + 1] = check[1];
        }
        return data;
    }
}
