/*
 * Holds a user's profile fields, a car model, two scores and two praise fields, all as strings.
 * The two score getters reformat numeric text to two decimals each time they are called and write
 * the result back into the field. Every other accessor only stores or returns its value.
 */
package minerix.com.ebat.bean.json;

import minerix.com.ebat.utils.NumberFormatUtils;

public class LikeInfo{

    private String auid_name;
    private String auid_position;
    private String auid_sex;
    private String auid_face;
    private String auid_signature;
    private String car_model;
    private String bdsm_score;
    private String eedsd_score;
    private String is_point_of_praise;
    private String point_of_praise_number;

    public String getAuid_face() {
        return auid_face;
    }

    public String getAuid_name() {
        return auid_name;
    }

    public String getAuid_position() {
        return auid_position;
    }

    public String getAuid_sex() {
        return auid_sex;
    }

    public String getAuid_signature() {
        return auid_signature;
    }

    public String getBdsm_score() {
        // The regex accepts an optional minus, at least one digit, an optional dot and more
        // digits. "3.14159" and "5." pass and go through formatFixedHalfUp with 2 decimals. ".5",
        // "1e3" and "abc" fail and are returned unchanged, and null stays null.
        if(bdsm_score!=null && bdsm_score.matches("^-?\\d+\\.?\\d*+$")){
            // Overwrites the field, so after the first call the stored text is the formatted one,
            // and later calls and the setter's old value no longer match.
            bdsm_score = NumberFormatUtils.formatFixedHalfUp(Float.parseFloat(bdsm_score),2);
        }
        return bdsm_score;
    }

    public String getCar_model() {
        return car_model;
    }

    public String getEedsd_score() {
        // Same rule and the same write-back as the other score.
        if(eedsd_score!=null && eedsd_score.matches("^-?\\d+\\.?\\d*+$")){
            eedsd_score = NumberFormatUtils.formatFixedHalfUp(Float.parseFloat(eedsd_score),2);
        }
        return eedsd_score;
    }

    public String getIs_point_of_praise() {
        return is_point_of_praise;
    }

    public String getPoint_of_praise_number() {
        return point_of_praise_number;
    }

    public void setAuid_face(String auid_face) {
        this.auid_face = auid_face;
    }

    public void setAuid_name(String auid_name) {
        this.auid_name = auid_name;
    }

    public void setAuid_position(String auid_position) {
        this.auid_position = auid_position;
    }

    public void setAuid_sex(String auid_sex) {
        this.auid_sex = auid_sex;
    }

    public void setAuid_signature(String auid_signature) {
        this.auid_signature = auid_signature;
    }

    public void setBdsm_score(String bdsm_score) {
        this.bdsm_score = bdsm_score;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public void setEedsd_score(String eedsd_score) {
        this.eedsd_score = eedsd_score;
    }

    public void setIs_point_of_praise(String is_point_of_praise) {
        this.is_point_of_praise = is_point_of_praise;
    }

    public void setPoint_of_praise_number(String point_of_praise_number) {
        this.point_of_praise_number = point_of_praise_number;
    }
}
