/*
 * Does float and double arithmetic through BigDecimal, building each operand from its decimal
 * string so results follow the written digits. Float overloads pass through String.valueOf first:
 * 0.1f widened directly is 0.10000000149011612, but through its string it becomes 0.1. Every
 * division ends in divideScaled(double, double, int, boolean), which defaults to 10 places with
 * half-up rounding.
 */
package minerix.com.ebat.utils;

import java.math.BigDecimal;

public class DecimalMath {

    //除 10进制精度
    public static double divide2(float a, float b) {

        // For example, divide2(1f, 3f) reaches divide5 and returns 0.3333333333, which is 10
        // places.
        return  divide5(Double.parseDouble(String.valueOf(a)),Double.parseDouble(String.valueOf(b)));
    }


    //除
    public static double divide3(float a, double b) {

        return  divide5(Double.parseDouble(String.valueOf(a)),b);
    }

    //除
    public static double divide4(double a, float b) {

        return  divide5(a,Double.parseDouble(String.valueOf(b)));
    }

    //除
    public static double divide5(double a, double b) {

        // The default scale of 10 with half-up rounding applies to every divideN overload.
        return  divideScaled(a,b,10);
    }

    //除 指定精度
    public static double divideScaled(double a, float b,int scaled) {

        return  divideScaled(a,Double.parseDouble(String.valueOf(b)),scaled);
    }

    //除 指定精度
    public static double divideScaled(double a, double b,int scaled) {

        return  divideScaled(a,b,scaled,true);
    }


    //除 指定精度
    public static double divideScaled(float a, double b,int scaled,boolean useHalfUp) {

        return  divideScaled(Double.parseDouble(String.valueOf(a)),b,scaled,useHalfUp);
    }

    //除 指定精度
    public static double divideScaled(double a, double b,int scaled,boolean useHalfUp) {

        // A negative scale is rejected. Scale 0 gives a whole number: 7 / 2 is 4 with half-up and
        // 3 with ROUND_DOWN.
        if (scaled < 0) {

            throw new IllegalArgumentException(

                    "The   scale   must   be   a   positive   integer   or   zero");

        }

        // A NaN or infinite operand makes the BigDecimal constructor throw NumberFormatException,
        // because Double.toString yields "NaN" or "Infinity".
        BigDecimal b1 = new BigDecimal(Double.toString(a));

        // A zero divisor makes BigDecimal.divide throw ArithmeticException instead of returning
        // infinity.
        BigDecimal b2 = new BigDecimal(Double.toString(b));

        //避免除不尽
        return b1.divide(b2,scaled,(useHalfUp ? BigDecimal.ROUND_HALF_UP : BigDecimal.ROUND_DOWN)).doubleValue();
    }

    //乘 10进制精度
    public static double multiply2(float a, float b) {

        return  multiply4(Double.parseDouble(String.valueOf(a)),Double.parseDouble(String.valueOf(b)));
    }

    //乘
    public static double multiply3(float a, double b) {

        return  multiply4(Double.parseDouble(String.valueOf(a)),b);
    }

    //乘
    public static double multiply4(double a, double b) {

        BigDecimal b1 = new BigDecimal(Double.toString(a));

        BigDecimal b2 = new BigDecimal(Double.toString(b));

        // The product is exact before conversion back to double: multiply4(1.1, 3) gives 3.3,
        // while plain 1.1 * 3 gives 3.3000000000000003.
        return b1.multiply(b2).doubleValue();
    }

    //减 10进制精度
    public static double subtract2(float a, float b) {

        return  subtract3(Double.parseDouble(String.valueOf(a)),Double.parseDouble(String.valueOf(b)));
    }

    //减
    public static double subtract3(double a, double b) {

        BigDecimal b1 = new BigDecimal(Double.toString(a));

        BigDecimal b2 = new BigDecimal(Double.toString(b));

        // For example, subtract3(0.3, 0.1) gives 0.2, while plain double subtraction gives
        // 0.19999999999999998.
        return b1.subtract(b2).doubleValue();
    }

    /**
     * @Description: 提供四舍五入功能。
     * @param value 需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return Double 四舍五入后的结果
     */
    public static double roundScaled(float value, int scale) {
        return  roundScaled(Double.parseDouble(String.valueOf(value)),scale);
    }
    public static double roundScaled(double value, int scale) {

        return  roundScaled(value,scale,true);
    }
    public static double roundScaled(double value, int scale,boolean useHalfUp) {
        if (scale < 0) {
            throw new IllegalArgumentException("The   scale   must   be   a   positive   integer   or   zero");
        }
        // Dividing by 1 at the given scale only rounds: roundScaled(2.345, 2) is 2.35 with half-up
        // and 2.34 when useHalfUp is false.
        BigDecimal b1 = new BigDecimal(Double.toString(value));
        BigDecimal b2 = new BigDecimal(1);
        // 任何一个数字除以1都是原数字
        // ROUND_HALF_UP是BigDecimal的一个常量，表示进行四舍五入的操作
        return b1.divide(b2, scale, (useHalfUp ? BigDecimal.ROUND_HALF_UP : BigDecimal.ROUND_DOWN)).doubleValue();
    }

}
