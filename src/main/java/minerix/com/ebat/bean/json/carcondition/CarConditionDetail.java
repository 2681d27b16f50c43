/*
 * Holds one car-condition record as raw strings and formats five numeric fields on read.
 * getEedsd_distance, getEedsd_score, getEedsd_oil_consumption and getEedsd_duration check the text
 * against a decimal pattern, pass matches through NumberFormatUtils.formatFixedHalfUp with 2
 * places, and store the result back in the field. getEedsd_maxspeed formats the same way but
 * leaves the field untouched. Every other getter returns the field as received, and every setter
 * overwrites the field with the raw value.
 */
package minerix.com.ebat.bean.json.carcondition;

import java.io.Serializable;

import minerix.com.ebat.utils.NumberFormatUtils;

/**
 * Every field is a String, so the whole record can go through Java serialization.
 */
public class CarConditionDetail implements Serializable {
    private String eedsd_distance;
    private String eedsd_score;
    private String eedsd_addtime;
    private String auid_name;
    private String auid_position;
    private String gradeID;
    private String eedsd_oil_consumption;
    private String eedsd_duration;
    private String auid_carModelUrl;
    private String auid_faceUrl;
    private String eedsd_id;
    private String eedsd_auiid;
    private String CarBrandID;
    private String eedsd_hotcartimeacute;
    private String eedsd_sharpdeceleration;
    private String eedsd_maxspeed;

    @Override
    public String toString() {
        // Reads the fields directly, not through the getters, so distance, score, oil consumption
        // and duration show as received until their getter has rewritten them, and maxspeed always
        // shows as received.
        return "CarConditionDetail{" +
                "eedsd_distance='" + eedsd_distance + '\'' +
                ", eedsd_score='" + eedsd_score + '\'' +
                ", eedsd_addtime='" + eedsd_addtime + '\'' +
                ", auid_name='" + auid_name + '\'' +
                ", auid_position='" + auid_position + '\'' +
                ", gradeID='" + gradeID + '\'' +
                ", eedsd_oil_consumption='" + eedsd_oil_consumption + '\'' +
                ", eedsd_duration='" + eedsd_duration + '\'' +
                ", auid_carModelUrl='" + auid_carModelUrl + '\'' +
                ", auid_faceUrl='" + auid_faceUrl + '\'' +
                ", eedsd_id='" + eedsd_id + '\'' +
                ", eedsd_auiid='" + eedsd_auiid + '\'' +
                ", CarBrandID='" + CarBrandID + '\'' +
                ", eedsd_hotcartimeacute='" + eedsd_hotcartimeacute + '\'' +
                ", eedsd_sharpdeceleration='" + eedsd_sharpdeceleration + '\'' +
                ", eedsd_maxspeed='" + eedsd_maxspeed + '\'' +
                '}';
    }

    public CarConditionDetail() {
    }

    /**
     * @return eedsd_distance
     */
    public String getEedsd_distance() {
        // The pattern allows an optional minus, one or more digits, an optional dot, then any
        // digits. "12.345", "-3" and "7." match and are formatted; ".5", "1e3", "" and text stay
        // as they are; null skips the check.
        if (eedsd_distance != null && eedsd_distance.matches("^-?\\d+\\.?\\d*+$")) {
            // Stores the formatted text back into the field, so later calls format their own
            // output again and toString shows the formatted value from then on.
            eedsd_distance =
                    NumberFormatUtils.formatFixedHalfUp(Double.parseDouble(eedsd_distance), 2);
        }
        return eedsd_distance;
    }

    /**
     * @return eedsd_score
     */
    public String getEedsd_score() {
        if (eedsd_score != null && eedsd_score.matches("^-?\\d+\\.?\\d*+$")) {
            // Same check and write-back as distance; a score such as "88" is replaced by the
            // formatter's two-place text.
            eedsd_score =
                    NumberFormatUtils.formatFixedHalfUp(Double.parseDouble(eedsd_score), 2);
        }

        return eedsd_score;
    }

    /**
     * @return eedsd_addtime
     */
    public String getEedsd_addtime() {
        return eedsd_addtime;
    }

    /**
     * @return auid_name
     */
    public String getAuid_name() {
        return auid_name;
    }

    /**
     * @return auid_position
     */
    public String getAuid_position() {
        return auid_position;
    }

    /**
     * @return gradeID
     */
    public String getGradeID() {
        return gradeID;
    }

    /**
     * @return eedsd_oil_consumption
     */
    public String getEedsd_oil_consumption() {
        if (eedsd_oil_consumption != null && eedsd_oil_consumption.matches("^-?\\d+\\.?\\d*+$")) {
            // Uses the same pattern and write-back as the other formatted getters.
            eedsd_oil_consumption =
                    NumberFormatUtils.formatFixedHalfUp(Double.parseDouble(eedsd_oil_consumption),
                            2);
        }
        return eedsd_oil_consumption;
    }

    /**
     * @return eedsd_duration
     */
    public String getEedsd_duration() {
        if (eedsd_duration != null && eedsd_duration.matches("^-?\\d+\\.?\\d*+$")) {
            eedsd_duration =
                    NumberFormatUtils.formatFixedHalfUp(Double.parseDouble(eedsd_duration), 2);
        }
        return eedsd_duration;
    }

    /**
     * @return auid_carModelUrl
     */
    public String getAuid_carModelUrl() {
        return auid_carModelUrl;
    }

    /**
     * @return auid_faceUrl
     */
    public String getAuid_faceUrl() {
        return auid_faceUrl;
    }

    /**
     * @return eedsd_id
     */
    public String getEedsd_id() {
        return eedsd_id;
    }

    /**
     * @return eedsd_auiid
     */
    public String getEedsd_auiid() {
        return eedsd_auiid;
    }

    /**
     * @return CarBrandID
     */
    public String getCarBrandID() {
        return CarBrandID;
    }

    /**
     * @return eedsd_hotcartimeacute
     */
    public String getEedsd_hotcartimeacute() {
        return eedsd_hotcartimeacute;
    }

    /**
     * @return eedsd_sharpdeceleration
     */
    public String getEedsd_sharpdeceleration() {
        return eedsd_sharpdeceleration;
    }

    /**
     * Replaces any value a getter already formatted; the next getEedsd_distance call formats the
     * new value again.
     */
    public void setEedsd_distance(String eedsd_distance) {
        this.eedsd_distance = eedsd_distance;
    }

    public void setEedsd_score(String eedsd_score) {
        this.eedsd_score = eedsd_score;
    }

    public void setEedsd_addtime(String eedsd_addtime) {
        this.eedsd_addtime = eedsd_addtime;
    }

    public void setAuid_name(String auid_name) {
        this.auid_name = auid_name;
    }

    public void setAuid_position(String auid_position) {
        this.auid_position = auid_position;
    }

    public void setGradeID(String gradeID) {
        this.gradeID = gradeID;
    }

    public void setEedsd_oil_consumption(String eedsd_oil_consumption) {
        this.eedsd_oil_consumption = eedsd_oil_consumption;
    }

    public void setEedsd_duration(String eedsd_duration) {
        this.eedsd_duration = eedsd_duration;
    }

    public void setAuid_carModelUrl(String auid_carModelUrl) {
        this.auid_carModelUrl = auid_carModelUrl;
    }

    public void setAuid_faceUrl(String auid_faceUrl) {
        this.auid_faceUrl = auid_faceUrl;
    }

    public void setEedsd_id(String eedsd_id) {
        this.eedsd_id = eedsd_id;
    }

    public void setEedsd_auiid(String eedsd_auiid) {
        this.eedsd_auiid = eedsd_auiid;
    }

    public void setCarBrandID(String carBrandID) {
        CarBrandID = carBrandID;
    }

    public void setEedsd_hotcartimeacute(String eedsd_hotcartimeacute) {
        this.eedsd_hotcartimeacute = eedsd_hotcartimeacute;
    }

    public void setEedsd_sharpdeceleration(String eedsd_sharpdeceleration) {
        this.eedsd_sharpdeceleration = eedsd_sharpdeceleration;
    }

    public String getEedsd_maxspeed() {
        // Unlike the other formatted getters, returns the formatted text without storing it, so
        // the field keeps the raw value.
        if (eedsd_maxspeed != null && eedsd_maxspeed.matches("^-?\\d+\\.?\\d*+$")) {
            return NumberFormatUtils.formatFixedHalfUp(Double.parseDouble(eedsd_maxspeed), 2);
        }
        return eedsd_maxspeed;
    }

    public void setEedsd_maxspeed(String eedsd_maxspeed) {
        this.eedsd_maxspeed = eedsd_maxspeed;
    }
}
