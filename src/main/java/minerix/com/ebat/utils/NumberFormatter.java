/*
 * Builds DecimalFormat instances from four choices: grouping, rounding, decimal places and zero
 * padding. The format helpers always turn grouping off and, unless asked, truncate rather than
 * round. Float input goes through its string form first to avoid widening noise.
 */
package minerix.com.ebat.utils;

import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * @Title: NumberFormatter
 * @Description: 格式化数字
 */

public class NumberFormatter {

    public static String formatFloat(float value, int precision) {
        // This defaults to zero padding with truncation: formatFloat(1.29f, 1) gives "1.2", and
        // formatFloat(1.5f, 2) gives "1.50".
        return formatFloat(value, precision, true);
    }

    public static String formatFloat(float value, int precision, boolean supplementZero) {
        return formatDouble(Double.parseDouble(String.valueOf(value)),precision,supplementZero);
    }

    public static String formatDouble(double value, int precision, boolean supplementZero) {
        return formatDouble(value, false, precision, supplementZero);
    }

    public static String formatDouble(double value, boolean rounding, int precision, boolean supplementZero) {
        DecimalFormat decimalFormat = buildDecimalFormat(false, rounding, precision, supplementZero);
        return decimalFormat.format(value);
    }

    public static DecimalFormat buildDecimalFormat(
            boolean thousands,
            boolean rounding,
            int precision,
            boolean supplementZero){
        StringBuilder sb = new StringBuilder();
        if(!thousands){
            // With precision 2, supplementZero gives "0.00" (1.5 prints "1.50"). Without it the
            // pattern is "#0.##" (1.5 prints "1.5"). Thousands gives ",##0", grouping by three,
            // and the decimals still follow supplementZero.
            if(supplementZero){
                sb.append("0");
            }else {
                sb.append("#0");
            }
        }else {
            sb.append(",##0");
        }
        if(precision > 0) {
            sb.append(".");
            for (int i = 0; i < precision; i++) {
                if(supplementZero){
                    sb.append("0");
                }else {
                    sb.append("#");
                }
            }
        }

        DecimalFormat decimalFormat = new DecimalFormat(sb.toString());
        // Without rounding, extra digits are cut toward zero. With rounding, grouped formats use
        // HALF_EVEN and others use HALF_UP.
        RoundingMode roundingMode = RoundingMode.DOWN;
        if(rounding){
            if (thousands) {
                roundingMode = RoundingMode.HALF_EVEN;
            } else {
                roundingMode = RoundingMode.HALF_UP;
            }
        }
        // If the direct call throws, the same method is looked up and invoked by reflection. If
        // that also fails, the format keeps DecimalFormat's default HALF_EVEN rounding.
        try {
            decimalFormat.setRoundingMode(roundingMode);
        } catch (Exception e) {
            try {
                Class<?>[] parameterTypes = {RoundingMode.class};
                Method setRoundingMode = DecimalFormat.class.getDeclaredMethod("setRoundingMode", parameterTypes);
                setRoundingMode.setAccessible(true);
                setRoundingMode.invoke(decimalFormat, roundingMode);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return decimalFormat;
    }

}
