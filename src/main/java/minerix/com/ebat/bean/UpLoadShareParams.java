/*
 * Carries a device serial plus the highest and current values for PM2.5, TVOC, Tpms and voltage,
 * all held as strings. An instance is filled either through the nine-argument constructor or
 * through the setters. No value is checked or converted here, so any numeric meaning is up to the
 * caller.
 */
package minerix.com.ebat.bean;

public class UpLoadShareParams {
    /**
     * The only field that toString leaves out.
     */
    private String devSn;
    private String Pm25highest;
    private String Pm25now;
    private String Tvochighest;
    private String Tvocnow;
    private String Tpmshighest;
    private String Tpmsnow;
    private String Voltagehighest;
    private String Voltagenow;

    public String getDevSn() {
        return devSn;
    }

    public String getPm25highest() {
        return Pm25highest;
    }

    public String getPm25now() {
        return Pm25now;
    }

    public String getTpmshighest() {
        return Tpmshighest;
    }

    public String getTpmsnow() {
        return Tpmsnow;
    }

    public String getTvochighest() {
        return Tvochighest;
    }

    public String getTvocnow() {
        return Tvocnow;
    }

    public String getVoltagehighest() {
        return Voltagehighest;
    }

    public String getVoltagenow() {
        return Voltagenow;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    /**
     * Fields start with a capital letter and parameters with a lowercase one, so plain assignment
     * reaches the field without this.
     */
    public void setPm25highest(String pm25highest) {
        Pm25highest = pm25highest;
    }

    public void setPm25now(String pm25now) {
        Pm25now = pm25now;
    }

    public void setTpmshighest(String tpmshighest) {
        Tpmshighest = tpmshighest;
    }

    public void setTpmsnow(String tpmsnow) {
        Tpmsnow = tpmsnow;
    }

    public void setTvochighest(String tvochighest) {
        Tvochighest = tvochighest;
    }

    public void setTvocnow(String tvocnow) {
        Tvocnow = tvocnow;
    }

    public void setVoltagehighest(String voltagehighest) {
        Voltagehighest = voltagehighest;
    }

    public void setVoltagenow(String voltagenow) {
        Voltagenow = voltagenow;
    }

    /**
     * Each value is wrapped in single quotes. A null field prints as null between the quotes.
     */
    @Override
    public String toString() {
        return "UpLoadShareParams{" +
                "Pm25highest='" + Pm25highest + '\'' +
                ", Pm25now='" + Pm25now + '\'' +
                ", Tvochighest='" + Tvochighest + '\'' +
                ", Tvocnow='" + Tvocnow + '\'' +
                ", Tpmshighest='" + Tpmshighest + '\'' +
                ", Tpmsnow='" + Tpmsnow + '\'' +
                ", Voltagehighest='" + Voltagehighest + '\'' +
                ", Voltagenow='" + Voltagenow + '\'' +
                '}';
    }

    /**
     * The order is devSn, then highest before now for PM2.5, TVOC, Tpms and voltage in turn. All
     * nine arguments are String, so swapped arguments still compile.
     */
    public UpLoadShareParams(String devSn, String pm25highest, String pm25now, String tvochighest, String tvocnow, String tpmshighest, String tpmsnow, String voltagehighest, String voltagenow) {
        this.devSn = devSn;
        Pm25highest = pm25highest;
        Pm25now = pm25now;
        Tvochighest = tvochighest;
        Tvocnow = tvocnow;
        Tpmshighest = tpmshighest;
        Tpmsnow = tpmsnow;
        Voltagehighest = voltagehighest;
        Voltagenow = voltagenow;
    }

    /**
     * Leaves every field null until the setters fill them.
     */
    public UpLoadShareParams() {

    }
}
