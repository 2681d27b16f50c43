/*
 * Holds pressure limits and a temperature value as a serializable settings object, with defaults
 * that apply until the setters change them.
 */
package minerix.com.ebat.bean;

import java.io.Serializable;

/**
 *
 * Function：偏好设置bean（单位，值等）
 */
public class PreferenceSettingBean  implements Serializable{

    /**
     * 单位设置状态
     */
    @Deprecated
    private String airPressureUnit;
    /**
     * temperatureUnit and airPressureUnit have no defaults and stay null unless set.
     */
    @Deprecated
    private String temperatureUnit;
    /**
     * The defaults pair each string limit with an int ten times its value (3.3 with 33, 1.7 with
     * 17). Each setter changes one field only, so the class does not keep these pairs in step.
     */
    private String maxAirPressureSettingValue = "3.3";
    private String minAirPressureSettingValue = "1.7";
    private int maxAirValue = 33;
    private int minAirValue = 17;
    private int tpValue = 130;

    @Deprecated
    public String getAirPressureUnit() {
        return airPressureUnit;
    }

    public String getMaxAirPressureSettingValue() {
        return maxAirPressureSettingValue;
    }

    public int getMaxAirValue() {
        return maxAirValue;
    }

    public String getMinAirPressureSettingValue() {
        return minAirPressureSettingValue;
    }

    public int getMinAirValue() {
        return minAirValue;
    }

    /**
     * Derived from tpValue rather than stored: the default 130 gives 130 - 50 = 80, returned as
     * the string "80".
     */
    public String getTemperatureSettingValue() {
        return "" + (tpValue - 50);
    }

    public String getTemperatureUnit() {
        return temperatureUnit;
    }

    public int getTpValue() {
        return tpValue;
    }

    @Deprecated
    public void setAirPressureUnit(String airPressureUnit) {
        this.airPressureUnit = airPressureUnit;
    }

    public void setMaxAirPressureSettingValue(String maxAirPressureSettingValue) {
        this.maxAirPressureSettingValue = maxAirPressureSettingValue;
    }

    public void setMaxAirValue(int maxAirValue) {
        this.maxAirValue = maxAirValue;
    }

    public void setMinAirPressureSettingValue(String minAirPressureSettingValue) {
        this.minAirPressureSettingValue = minAirPressureSettingValue;
    }

    public void setMinAirValue(int minAirValue) {
        this.minAirValue = minAirValue;
    }

    public void setTemperatureUnit(String temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public void setTpValue(int tpValue) {
        this.tpValue = tpValue;
    }

}
