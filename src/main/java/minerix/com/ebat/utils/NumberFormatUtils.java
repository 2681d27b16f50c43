/*
 * Static helpers that turn numbers into text. They format decimals with trailing zeros dropped or
 * kept, convert bytes to and from hex, test for blank strings and encode an int as big-endian
 * bytes.
 */
package minerix.com.ebat.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * @Title: NumberFormatUtils
 * @Description: 格式化数字
 */

public class NumberFormatUtils {



    /**
     * 自定义保留小数点位数
     * @param d 小数值
     * @param decimalPointNum 要保留小数点的位数。最多4位！
     * @return String
     */
    public static String formatDecimal(double d, int decimalPointNum) {
        // Counts outside 0..4 fall back to 0. For example, formatDecimal(3.6, 7) gives "4" under
        // DecimalFormat's default HALF_EVEN rounding.
        if (decimalPointNum < 0 || decimalPointNum > 4) {
            decimalPointNum = 0;
        }

        StringBuilder pattern = new StringBuilder();
        // '#' digits drop trailing zeros, so formatDecimal(3.10, 2) gives "3.1".
        pattern.append("#");
        if (decimalPointNum > 0) {
            pattern.append(".");
        }
        for (int i = 0; i < decimalPointNum; i++) {
            pattern.append("#");
        }
        DecimalFormat decimalFormat = new DecimalFormat(pattern.toString());
        return decimalFormat.format(d);
    }

    /**
     *  自定义保留小数点位数，位数不足时补0。末尾四舍五入
     * @param d 小数值
     * @param decimalPointNum 要保留小数点的位数。最多4位！
     * @return String 固定小数位数的字符串
     */
    public static String formatFixedHalfUp(double d, int decimalPointNum) {
        if (decimalPointNum < 0 || decimalPointNum > 4) {
            decimalPointNum = 0;
        }

        StringBuilder pattern = new StringBuilder();
        // '0' places are always printed: formatFixedHalfUp(2.5, 2) gives "2.50", and with 0 places
        // 2.5 gives "3" under half-up.
        pattern.append("######0");
        if (decimalPointNum > 0) {
            pattern.append(".");
        }
        for (int i = 0; i < decimalPointNum; i++) {
            pattern.append("0");
        }
        DecimalFormat decimalFormat = new DecimalFormat(pattern.toString());
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        String str= decimalFormat.format(d);
        return str;
    }

    /**
     * 把byte类型转换成16进制字符
     * @param b 待转换的byte对象
     * @return 16进制字符串
     */
    public static String toHexByte(byte b) {
        // Masking with 0xFF stops sign extension: (byte)0xF3 is -13, which masks to 243 and prints
        // "F3". 0x05 prints "5" and is padded to "05".
        String s = Integer.toHexString(b & 0xFF).toUpperCase();
        if (s.length() < 2) {
            s = "0" + s;
        }
        return s;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().equals("");
    }

    /**
     * @param buffer 待转换的byte数组
     * @param needBlank 各字节是否需要空格
     * @return 16进制格式的字符串
     */
    public static String toHexString(byte[] buffer, boolean needBlank) {
        StringBuilder sb = new StringBuilder();
        if(buffer != null) {
            for (byte b : buffer) {
                sb.append(toHexByte(b));
                // The space follows every byte including the last, so {0x10, 0x05} gives "10 05 ".
                // A null array gives "".
                if (needBlank) sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * 读取一个byte
     */
    public static byte parseHexByte(String str) {
        // Null or empty input gives 0. "F3" parses to 243 and casts to byte -13. Non-hex text
        // throws NumberFormatException.
        if (str != null && str.length() > 0)
            return (byte) Integer.parseInt(str, 16);
        return 0;
    }


    /**
     * 把int转成byte数组
     * @param value 待转换的int值 低位存在字节组的后面
     * @return 转换完成的byte数组
     */
    public static byte[] intToBytes( int value )
    {
        byte[] src = new byte[4];
        // Big-endian order: 0x01020304 gives {1, 2, 3, 4}.
        src[0] = (byte) ((value>>24) & 0xFF);
        src[1] = (byte) ((value>>16) & 0xFF);
        src[2] = (byte) ((value>>8) & 0xFF);
        src[3] = (byte) (value & 0xFF);
        return src;
    }
}
