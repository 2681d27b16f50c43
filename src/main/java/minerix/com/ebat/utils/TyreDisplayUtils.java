/*
 * Turns tyre sensor status bits and stored pressure and temperature settings into display text.
 * Settings are integer codes held in three fixed tables: temperature 120–140, shown as code minus
 * 50 in ℃, minimum air 16–25 and maximum air 26–50, which the label builders read as tenths, so 16
 * becomes 1.6. The find*Index methods map a bean's code to a picker position, the *ValueAt methods
 * map a position back, and the get*Labels methods build the picker texts through convertPressure
 * for the chosen unit.
 */
package minerix.com.ebat.utils;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import minerix.com.ebat.R;
import minerix.com.ebat.bean.PreferenceSettingBean;
import minerix.com.ebat.bean.TyreInfoBean;
import minerix.com.ebat.interfaces.ModeSwitcher;

/**
 * description: 关于胎压显示的参数
 */
public class TyreDisplayUtils {



    /**
     * Indexed by setPressureUnitText: 0 is Bar, 1 is Psi, 2 is Kpa.
     */
    private static final String[] pressureUnits = {
            "Bar",
            "Psi",
            "Kpa"
    };
    /**
     * 21 codes, 120..140, shown as 70℃..90℃.
     */
    private static final int[] tempValues = new int[21];
    static {
        for (int i = 0; i < tempValues.length; i++) {
            tempValues[i] = i+ 120;
        }
    }
    /**
     * 10 codes, 16..25, which is 1.6 to 2.5 in bar labels.
     */
    private static final int[] minAirValues = new int[10];
    static {
        for (int i = 0; i < minAirValues.length; i++) {
            minAirValues[i] = i+ 16;
        }
    }
    /**
     * 25 codes, 26..50, which is 2.6 to 5.0 in bar labels.
     */
    private static final int[] maxAirValues = new int[25];
    static {
        for (int i = 0; i < maxAirValues.length; i++) {
            maxAirValues[i] = i+ 26;
        }
    }

    public static String describeTyreState(Context context, byte tyreStates) {
        StringBuilder sb = new StringBuilder();
        if (context != null) {
            Resources res = context.getResources();
            // A null context returns "". Bit 0x40 replaces every other description with the
            // invalid text.
            if ((tyreStates & 0x40) != 0) {
                //无效胎压
                sb.append(res.getString(R.string.descri_state_tyre_invalid));
            } else {
                if ((tyreStates & 0x08) != 0) {
                    sb.append(res.getString(R.string.descri_state_low_air)).append(" ");//胎压偏低
                }
                if ((tyreStates & 0x10) != 0) {
                    sb.append(res.getString(R.string.descri_state_height_air)).append(" ");//胎压偏高
                }
                if ((tyreStates & 0x04) != 0) {
                    sb.append(res.getString(R.string.descri_state_height_tp)).append(" ");//温度过高
                }
                // The byte is sign-extended to int, but masking with 0x80 still isolates bit 7, so
                // a negative byte correctly reports low power.
                if ((tyreStates & 0x80) != 0) {
                    sb.append(res.getString(R.string.descri_state_low_power)).append(" ");//电量低
                }
                // The low two bits form one code rather than flags: 1 is a quick leak, 2 a slow
                // leak, 3 air entering and 0 adds nothing.
                int tempState = tyreStates & 0x03;
                if (tempState == 1) {
                    sb.append(res.getString(R.string.descri_state_quick_air_leak)).append(" ");//快漏气
                } else if (tempState == 2) {
                    sb.append(res.getString(R.string.descri_state__air_leak)).append(" ");//缓漏气
                } else if (tempState == 3) {
                    sb.append(res.getString(R.string.descri_state_enter_air)).append(" ");//有进气
                }
            }
            //若胎压偏低、胎压偏高、温度过高，则在最后添加短描述
            if ((tyreStates & 0x08) != 0 || (tyreStates & 0x10) != 0 || (tyreStates & 0x04) != 0) {
                sb.append(res.getString(R.string.add_mark_20));
            }
        }
        return sb.toString();
    }

    public static int findMinAirIndex(PreferenceSettingBean bean) {
        // Returns -1 when the bean is null or its code is not in the table, for example a stored
        // value of 30.
        int ret = -1;
        if (bean != null) {
            int airValue = bean.getMinAirValue();
            for (int i = 0; i < minAirValues.length; i++) {
                if (minAirValues[i] == airValue) {
                    ret = i;
                    break;
                }
            }
        }
        return ret;
    }

    public static int findTempIndex(PreferenceSettingBean bean) {
        int ret = -1;
        if (bean != null) {
            int airValue = bean.getTpValue();
            for (int i = 0; i < tempValues.length; i++) {
                if (tempValues[i] == airValue) {
                    ret = i;
                    break;
                }
            }
        }
        return ret;
    }

    public static int minAirValueAt(int position){
        // Out-of-range positions fall back to the first entry, so a -1 from findMinAirIndex maps
        // back to 16.
        if(position >= 0 && position< minAirValues.length){
            return minAirValues[position];
        }
        return minAirValues[0];
    }

    public static int tempValueAt(int position){
        if(position >= 0 && position< tempValues.length){
            return tempValues[position];
        }
        return tempValues[0];
    }

    public static String[] getMinAirLabels(int mModelType) {
        String[] stringList = new String[minAirValues.length];
        for (int i = 0; i < minAirValues.length; i++) {
            int baseValue = minAirValues[i];
            // The code is split into digits around a decimal point: 16 becomes "1.6" and then
            // 1.6f.
            float rawValue = Float.parseFloat((baseValue/10)+"."+( baseValue%10));
            float displayValue = convertPressure(mModelType, rawValue);
            // Bar keeps its one decimal, such as "1.6". Other units print whole numbers: Psi 1.6 ×
            // 14.5 = 23.2 gives "23", and kPa gives "160".
            if(mModelType == ModeSwitcher.STATE_IDLE) {
                stringList[i] = displayValue + ""; // bar
            }else{
                stringList[i] = (int)displayValue + "";  // psi or Kpa
            }
        }
        return stringList;
    }


    public static int maxAirValueAt(int position){
        if(position >= 0 && position< maxAirValues.length){
            return maxAirValues[position];
        }
        return maxAirValues[0];
    }

    /**
     * 胎压是否无效
     * @param tyreInfoBean 传感器数据
     * @return true 胎压无效
     */
    public static boolean isTyreDisconnected(TyreInfoBean tyreInfoBean) {
        // A null bean counts as connected. A sensor is treated as disconnected only when its id
        // differs from "0x000000", pressure is 0 and the temperature string is exactly "-50".
        if (tyreInfoBean == null ) {
            return false;
        }
        //传感器地址不为“0x000000”，且胎压为0、温度为-50时视为无效
        return !"0x000000".equals(tyreInfoBean.getTyreSensorId())
                && tyreInfoBean.getTyreAirPressure() == 0
                && "-50".equals(tyreInfoBean.getTyreTem());
    }

    public static boolean setPressureUnitText(TextView textView, int tyreMode)  {
            // Returns true for a valid index even when textView is null. An out-of-range mode
            // returns false and leaves the text unchanged.
            if (tyreMode >= 0 && tyreMode < pressureUnits.length) {
                if (textView != null) {
                    textView.setText(pressureUnits[tyreMode]);
                }
                return true;
            }
            return false;
    }

    public static float convertPressure(int modelType, float rawValue){
        // Bar is truncated, not rounded, to one decimal, because formatFloat truncates: 1.66 gives
        // 1.6. Psi multiplies by 14.5 and cuts to an integer: 2.5 gives 36.25, then 36. Any other
        // mode is treated as kPa, multiplied by 100: 2.5 gives 250.
        if(modelType == ModeSwitcher.STATE_IDLE){    //bar  显示1位小数
            String ra =  NumberFormatter.formatFloat(rawValue,1);
            return Float.parseFloat(ra);
        }else if(modelType == ModeSwitcher.STATE_LOW){  //psi
            double ra = DecimalMath.multiply3(rawValue, 14.5);
            return (int)ra;
        }else{                        //kpa
            double ra = DecimalMath.multiply2(rawValue, 100.0f);
            return (int)ra;
        }
    }

    public static String[] getTempLabels() {

        String[] stringList = new String[tempValues.length];
        for (int i = 0; i < stringList.length; i++) {
            // For example, code 120 gives "70℃" and code 140 gives "90℃".
            stringList[i] = (tempValues[i]-50) + "℃";
        }
        return stringList;
    }

    public static int findMaxAirIndex(PreferenceSettingBean bean) {
        int ret = -1;
        if (bean != null) {
            int airValue = bean.getMaxAirValue();
            // Uses the same linear search as findMinAirIndex but over the maximum table, returning
            // -1 when there is no match.
            for (int i = 0; i < maxAirValues.length; i++) {
                if (maxAirValues[i] == airValue) {
                    ret = i;
                    break;
                }
            }
        }
        return ret;
    }

    public static String[] getMaxAirLabels(int mModelType) {
        String[] stringList = new String[maxAirValues.length];
        for (int i = 0; i < maxAirValues.length; i++) {
            int baseValue = maxAirValues[i];
            // For example, 50 becomes "5.0", which is 5.0 bar, 72 psi (72.5 cut to 72) or 500 kPa.
            float rawValue = Float.parseFloat((baseValue/10)+"."+( baseValue%10));
            float displayValue = convertPressure(mModelType, rawValue);
            if(mModelType == ModeSwitcher.STATE_IDLE) {
                stringList[i] = displayValue + ""; // bar
            }else{
                stringList[i] = (int)displayValue + "";  // psi or Kpa
            }
        }
        return stringList;
    }
}
