/*
 * Decodes one sensor frame into PM2.5, TVOC, voltage and port current readings, once in the
 * constructor and again on each setData call. Both entry points store the array and run paserData,
 * which checks length and header bytes, sets the invalid and prepare flags, fills the numeric
 * fields and then drops the array. A rejected or null frame changes nothing, so every reading and
 * flag keeps the value from the last accepted frame.
 */
package minerix.com.ebat.bean;

import minerix.com.ebat.utils.DecimalMath;

public class SynthesisDataBean {
    /**
     * Held only while paserData runs; it is set to null at the end of a parse or on rejection, so
     * no getter ever reads it.
     */
    private byte[] data;
    private int Data1000_Pm25 = 0;
    private float Data1000_Tvoc = 0;
    private float Data1000_Voltage;
    private float Data1000_AportEle;
    private float Data1000_BportEle;
    private float abPortElectricityValue;

    /**
     * Both invalid flags start true, so a bean built from a null or rejected frame reports PM2.5
     * and TVOC as invalid.
     */
    private boolean isPm25Invalid = true;
    private boolean isTvocInvalid = true;
    private boolean isPm25Prepare = false;
    private boolean isTVOCPrepare = false;

    public SynthesisDataBean(byte[] data) {
        this.data = data;
        paserData();
    }

    private void paserData() {
        if (data == null) return;
        // The length check comes first so that indexes 5 to 13 can be read safely. Frames shorter
        // than 15 bytes, or without 0x10 then 0x00 at indexes 5 and 6, are dropped.
        if (data.length < 15 || data[5] != 0x10 || data[6] != 0x00) {
            data = null;
            return;
        }

        // Two 0xFF bytes mark PM2.5 as having no reading. Invalid and prepare are set together, so
        // after a parse both flags always hold the same value; TVOC below follows the same rule.
        if (data[7] == (byte) 0xFF && data[8] == (byte) 0xFF) {
            isPm25Invalid = true;
            isPm25Prepare = true;
        } else {
            isPm25Invalid = false;
            isPm25Prepare = false;
        }

        if (data[9] == (byte) 0xFF && data[10] == (byte) 0xFF) {
            isTvocInvalid = true;
            isTVOCPrepare = true;
        } else {
            isTvocInvalid = false;
            isTVOCPrepare = false;
        }

        // Unsigned big-endian 16-bit value: bytes 0x01, 0x2C give 1*256 + 44 = 300. When the
        // reading is invalid this is skipped, and the field keeps its earlier value.
        if (!isPm25Invalid)
            Data1000_Pm25 = ((data[7] & 0xff) * 256) + (data[8] & 0xff);
        // Same decode scaled by 1/100: bytes 0x04, 0xD2 give 1234 / 100 = 12.34.
        if (!isTvocInvalid)
            Data1000_Tvoc = ((data[9] & 0xff) * 256 + (data[10] & 0xff)) / 100f;

        // Byte 11 is in tenths and byte 12 in hundredths, for example 125 * 0.1 for the voltage; &
        // 0xFF keeps bytes above 127 positive.
        Data1000_Voltage = (float) DecimalMath.multiply3((data[11] & 0xFF), 0.1);
        Data1000_AportEle = (float) DecimalMath.multiply3((data[12] & 0xFF), 0.01);
        // Only frames of at least 16 bytes carry a B-port byte at index 13. The total then adds
        // both ports: 30 and 20 give 50 * 0.01 = 0.5. A 15-byte frame uses port A alone and leaves
        // Data1000_BportEle unchanged.
        if (data.length >= 16) {
            Data1000_BportEle = (float) DecimalMath.multiply3((data[13] & 0xFF), 0.01);
            abPortElectricityValue = (float) DecimalMath.multiply3((data[12] & 0xFF) + (data[13] & 0xFF), 0.01);
        } else {
            abPortElectricityValue = (float) DecimalMath.multiply3((data[12] & 0xFF), 0.01);
        }
        checkValue();
        data = null;
    }

    private void checkValue() {
    }

    public float getAbPortElectricityValue() {
        return abPortElectricityValue;
    }

    public float getData1000_AportEle() {
        return Data1000_AportEle;
    }

    public float getData1000_BportEle() {
        return Data1000_BportEle;
    }

    public int getData1000_Pm25() {
        return Data1000_Pm25;
    }

    public float getData1000_Tvoc() {
        return Data1000_Tvoc;
    }

    public float getData1000_Voltage() {
        return Data1000_Voltage;
    }

    public boolean isPm25Invalid() {
        return isPm25Invalid;
    }

    public boolean isPm25Prepare() {
        return isPm25Prepare;
    }

    public boolean isTVOCPrepare() {
        return isTVOCPrepare;
    }

    public boolean isTvocInvalid() {
        return isTvocInvalid;
    }

    /**
     * Parses in place, so one bean can be reused for each new frame.
     */
    public void setData(byte[] data) {
        this.data = data;
        paserData();
    }

    /**
     * Prints PM2.5, TVOC, voltage and the A-port value only.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(100);
        sb.append("SynthesisDataBean{" + "Data1000_Pm25=")
                .append(Data1000_Pm25)
                .append(", Data1000_Tvoc=")
                .append(Data1000_Tvoc)
                .append(", Data1000_Voltage=")
                .append(Data1000_Voltage)
                .append(", Data1000_AportEle=")
                .append(Data1000_AportEle)
                .append('}');
        return sb.toString();
    }
}
