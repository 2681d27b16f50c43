/*
 * Holds one tyre's sensor ID, position, pressure, temperature and status byte, and derives
 * abnormal flags from the status byte. Only setTyreState computes the flags. The five-argument
 * constructor stores the byte directly, so its flags stay false until setTyreState is called.
 * Pressure is held both as a float and as a string, and the two are set independently.
 */
package minerix.com.ebat.bean;

import java.io.Serializable;

public class TyreInfoBean implements Serializable {

    /**
     * Public and also reachable through the getters and setters, so they can be written either
     * way.
     */
    public byte funId;
    public byte subFunid;
    /**
     * 轮胎sensorID
     */
    private String TyreSensorId;
    /**
     * 所在轮胎的位置
     */
    private int TyrePosition;
    /**
     * 轮胎气压
     */
    private float TyreAirPressure;
    /**
     * 轮胎气压
     */
    private String airPressure;
    /**
     * 温度
     */
    private String TyreTem;
    /**
     * 轮胎状态
     */
    private byte TyreState;

    /**
     * 轮胎是否处于异常状态 true异常，反之
     */
    private boolean isAbnormal = false;
    /**
     * These three are recomputed only when setTyreState finds the state abnormal; otherwise they
     * keep their previous values.
     */
    private boolean isTyreAbnormal = false;
    private boolean isTpAbnormal = false;
    private boolean isTyreApAbnormal = false;

    public TyreInfoBean() {
    }

    public String getAirPressure() {
        return airPressure;
    }

    public byte getFunId() {
        return funId;
    }

    public byte getSubFunid() {
        return subFunid;
    }

    public float getTyreAirPressure() {
        return TyreAirPressure;
    }

    public int getTyrePosition() {
        return TyrePosition;
    }

    public String getTyreSensorId() {
        return TyreSensorId;
    }

    public byte getTyreState() {
        return TyreState;
    }

    public String getTyreTem() {
        return TyreTem;
    }

    public boolean isAbnormal() {
        return isAbnormal;
    }

    public boolean isTpAbnormal() {
        return isTpAbnormal;
    }

    public boolean isTyreAbnormal() {
        return isTyreAbnormal;
    }

    public boolean isTyreApAbnormal() {
        return isTyreApAbnormal;
    }

    public void setAirPressure(String airPressure) {
        this.airPressure = airPressure;
    }

    public void setFunId(byte funId) {
        this.funId = funId;
    }

    public void setSubFunid(byte subFunid) {
        this.subFunid = subFunid;
    }

    public void setTyreAirPressure(float tyreAirPressure) {
        TyreAirPressure = tyreAirPressure;
    }

    public void setTyrePosition(int tyrePosition) {
        TyrePosition = tyrePosition;
    }

    public void setTyreSensorId(String tyreSensorId) {
        TyreSensorId = tyreSensorId;
    }

    public void setTyreState(byte tyreState) {
        TyreState = tyreState;
        this.isAbnormal = isAbnormal(tyreState);
        // Bits 6 and 7 (0x40, 0x80) make the state abnormal but set none of the three detail
        // flags: state 0x40 leaves all three false.
        if (isAbnormal) {
            isTpAbnormal = false;
            if ((tyreState & 0x04) != 0) {
                isTpAbnormal = true;
            }
            isTyreAbnormal = false;
            // State 0x05 sets isTpAbnormal (bit 0x04) and isTyreAbnormal (bit 0x01), but not
            // isTyreApAbnormal.
            if (((tyreState & 0x08) != 0) || ((tyreState & 0x10) != 0) || ((tyreState & 0x03) != 0)) {
                isTyreAbnormal = true;
            }
            isTyreApAbnormal = false;
            // Only bits 3 and 4 count here, so this flag is set only when isTyreAbnormal is also
            // set.
            if ((tyreState & 0x08) != 0 || (tyreState & 0x10) != 0) {
                isTyreApAbnormal = true;
            }
        }
    }

    public void setTyreTem(String tyreTem) {
        TyreTem = tyreTem;
    }

    /**
     * Assigns the state byte without calling setTyreState; the float pressure and funId stay
     * unset.
     */
    public TyreInfoBean(String tyreSensorId, int tyrePosition, String airPressure, String tyreTem, byte tyreState) {
        TyreSensorId = tyreSensorId;
        TyrePosition = tyrePosition;
        this.airPressure = airPressure;
        TyreTem = tyreTem;
        TyreState = tyreState;
    }

    /**
     * 除 Bit 5 以外任一位被置位即视为异常
     */
    public static boolean isAbnormal(byte b) {
        // 0xDF masks out only bit 5 (0x20): state 0x20 gives 0, which is not abnormal, while 0x24
        // gives 0x04, which is abnormal.
        return (b & 0xDF) != 0;
    }
}
