package minerix.com.ebat.utils;

/**
 * Description : 数据解码类（FA数据包、Body数据包）
 */

public class CarDataDecoder {

    /**
     * 取值
     */
    public static Object decodeValue(int index, byte... data) {
        // A null array or an unknown index returns Integer 0. Otherwise the result is a Float, an
        // Integer or a String depending on index, so callers must check the type.
        if (null != data) {
            switch (index) {
                case 0:
                    return decodeScaled10(data);
                case 1:
                    return decodeScaled100(data);
                case 2:
                    return decodeOffset40(data);
                case 3:
                    return decodeOffset100(data);
                case 4:
                    return decodeScaled1000(data);
                case 5:
                    return decodeScaled65535(data);
                case 6:
                    return decodeSignedOffset128(data);
                case 7:
                    return decodeRaw(data);
                case 8:
                    // Cases 8 and 10 to 14 read only data[0], so an empty array throws
                    // ArrayIndexOutOfBoundsException.
                    return toUnsigned(data[0]);
                case 9:
                    return decodeOffset64(data);
                case 10:
                    // Case 10 maps zero to "否" and case 11 maps zero to "是"; they are the inverse
                    // of each other.
                    return toUnsigned(data[0]) == 0 ? "否" : "是";
                case 11:
                    return toUnsigned(data[0]) == 0 ? "是" : "否";
                case 12:
                    return describeOperatingState(data[0]);
                case 13:
                    return describeMode(data[0]);
                case 14:
                    return describeB1B2Flags(data[0]);
            }
        }
        return 0;
    }

    //==========================数据解析--开始===========================================================================

    /**
     * (Motor Current)
     * Value = Analog10bit’ x 0.1
     */
    public static float decodeScaled10(byte[] bytes) {
        int iBytes = bytesToInt(bytes);
        // Raw 300 gives 300 / 10 = 30.0, kept to two decimals.
        return roundTo2(DecimalMath.divide4(iBytes, 10.0F));
    }

    /**
     * (Motor Current)
     * Value = Analog10bit’ x 0.01
     * 5ByteB3
     */
    public static float decodeScaled100(byte[] bytes) {
        int iBytes = bytesToInt(bytes);
        return roundTo2(DecimalMath.divide4(iBytes, 100.0F));
    }

    public static int toUnsigned(byte sign) {
        return sign & 0xFF;
    }

    /**
     * (Battery Voltage,DCA Voltage) Value = Analog10bit’ x0.001 ,5ByteB1
     */
    public static float decodeScaled1000(byte[] bytes) {
        int iBytes = bytesToInt(bytes);
        return roundTo2(DecimalMath.divide4(iBytes, 1000.0F));
    }

    /**
     * (Board Temperature,Motor Temperature,Main Communication Error1Counter,
     * Main Communication Error2Counter, Supervisor Communication Error1Counter,
     * Supervisor Communication Error2 Counter, System Reset Counter, Maximum Speed Limit Reached Counter,
     * CDM Error Counter, CDM Reset Counter, BDM Error Counter, BDM Reset Counter)
     * Value = Analog10bit’ / 100 - 40,5ByteB1 & B2
     */
    public static float decodeOffset40(byte[] bytes) {
        // Scales first and then offsets, rounding twice. Raw 6500 gives 65.00 and then 25.00.
        float scaledValue = decodeScaled100(bytes);
        return roundTo2(scaledValue - 40);
    }

    /**
     * (Operating Hour)
     * Value = Analog10bit’ / 100 - 100,4ByteB3 & B4
     */
    public static float decodeOffset100(byte[] bytes) {
        // Raw 12000 gives 120.00 and then 20.00.
        float scaledValue = decodeScaled100(bytes);
        return roundTo2(scaledValue - 100);
    }

    /**
     * Operation States
     * 0 — Initialization
     * 1 — Open loop
     * 2 — Closed loop
     * 4 — Drive Limit
     * 8 — Open loop fault
     * 16 — Closed loop fault
     * 32 — Fatal fault1
     * 64 — Fatal fault2
     * 128 — Fatal fault3
     */
    public static String describeOperatingState(byte sign) {
        // Only the exact values 1, 2, 4, 8 and 16 get a label. 0, combined bits and other values
        // return "--".
        String returnValue = "--";
        //开环
        if (sign == 1) {
            returnValue = "OL";
        }
        //闭环
        if (sign == 2) {
            returnValue = "CL";
        }
        //Drive Limit
        if (sign == 4) {
            returnValue = "OL-Drive";
        }
        //Open loop fault
        if (sign == 8) {
            returnValue = "OL-Fault";
        }
        //Closed loop fault
        if (sign == 16) {
            returnValue = "CL-Fault";
        }
        return returnValue;
    }

    /**
     * 5ByteB1:Active Status,Inactive Status,RW Status
     * Active Flag:
     * 1: UPS
     * 2: DNS
     * 4: OFF
     * 8: DIAG
     */
    public static String describeMode(byte sign) {
        // Exact matches only. Anything else returns a single "-", unlike the "--" used by
        // describeOperatingState.
        String returnValue = "-";
        if (sign == 1) {
            returnValue = "UPS";
        }
        if (sign == 2) {
            returnValue = "DNS";
        }
        if (sign == 4) {
            returnValue = "OFF";
        }
        if (sign == 8) {
            returnValue = "DIAG";
        }
        return returnValue;
    }

    /**
     * (DCB1・・・)
     * Byte1 Scratched Flag:
     * Bit[0] = B1-S1
     * Bit[1] = B1-S2
     * Bit[2] = B1-S3
     * Bit[3] = B1-S4
     * Bit[4] = B2-S1
     * Bit[5] = B2-S2
     * Bit[6] = B2-S3
     * Bit[7] = B2-S4
     */
    public static String describeB1B2Flags(byte sign) {
        // Set bits are joined with "&" from bit 0 upward: 0x05 gives "B1-S1&B1-S3" and 0 gives an
        // empty string.
        StringBuilder stringBuilder = new StringBuilder();
        if ((sign & 0x1) != 0) {
            stringBuilder.append("B1-S1");
            stringBuilder.append("&");
        }
        if ((sign & 0x2) != 0) {
            stringBuilder.append("B1-S2");
            stringBuilder.append("&");
        }
        if ((sign & 0x4) != 0) {
            stringBuilder.append("B1-S3");
            stringBuilder.append("&");
        }
        if ((sign & 0x8) != 0) {
            stringBuilder.append("B1-S4");
            stringBuilder.append("&");
        }
        if ((sign & 0x10) != 0) {
            stringBuilder.append("B2-S1");
            stringBuilder.append("&");
        }
        if ((sign & 0x20) != 0) {
            stringBuilder.append("B2-S2");
            stringBuilder.append("&");
        }
        if ((sign & 0x40) != 0) {
            stringBuilder.append("B2-S3");
            stringBuilder.append("&");
        }
        if ((sign & 0x80) != 0) {
            stringBuilder.append("B2-S4");
        }
        String returnValue = stringBuilder.toString();
        // Strips the separator left after the last flag whenever bit 7 is clear.
        if (returnValue.endsWith("&")) {
            returnValue = returnValue.substring(0, returnValue.lastIndexOf("&"));
        }
        return returnValue;
    }

    /**
     * (Analog Accelerator Inputs,Analog Brake Inputs)
     * Value = Analog10bit’ / 65535,5ByteB1
     */
    public static float decodeScaled65535(byte[] bytes) {
        int iBytes = bytesToInt(bytes);
        // Raw 65535 gives 1.0. Larger raw values give results above 1.
        return roundTo2(DecimalMath.divide4(iBytes, 65535.0F));
    }

    /**
     * (CDM Board Temperature, BDM Board Temperature)
     * Value = Analog10bit’ / 100 - 64
     */
    public static float decodeOffset64(byte[] bytes) {
        // Raw 9000 gives 90.00 and then 26.00.
        float scaledValue = decodeScaled100(bytes);
        return roundTo2(scaledValue - 64);
    }

    /**
     * (Motor Speed)
     * Value = Analog10bit / 32768 - 128
     */
    public static float decodeSignedOffset128(byte[] bytes) {
        // Raw 0x00400000 (4194304) gives 128.00 and then 0. Raw 0 gives -128.
        float scaledValue = decodeScaled32768(bytes);
        return roundTo2(scaledValue - 128);
    }

    /**
     * (Motor Speed-Offset128,CDM Board Temperature,BDM Board Temperature)
     * Value = Analog10bit x 0.00003052
     */
    private static float decodeScaled32768(byte[] bytes) {
        int iBytes = bytesToInt(bytes);
        return roundTo2(DecimalMath.divide4(iBytes, 32768.0F));
    }

    /**
     * 不换算，直接返回原始值
     */
    public static float decodeRaw(byte[] bytes) {
        int iBytes = bytesToInt(bytes);
        // The int is converted to float, so values above 2^24 can lose their low digits.
        return roundTo2(iBytes);
    }

    private static int bytesToInt(byte[] bytes) {
        int iBytes = 0;
        // Any length other than 4 gives 0 rather than failing.
        if (null != bytes && 4 == bytes.length) {
            // Big-endian: {0x00,0x00,0x01,0x2C} gives 300. A first byte of 0x80 or more wraps the
            // int to a negative value.
            iBytes = (bytes[0] & 0xff) * 16777216 +
                    (bytes[1] & 0xff) * 65536 +
                    (bytes[2] & 0xff) * 256 +
                    (bytes[3] & 0xff);
        }
        return iBytes;
    }

    private static float roundTo2(double value) {
        // Every decoded value goes through here and keeps two decimal places.
        return (float) DecimalMath.roundScaled(value, 2);
    }

    //==========================数据解析--结束===========================================================================
}
