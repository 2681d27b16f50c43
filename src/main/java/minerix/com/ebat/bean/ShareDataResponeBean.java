/*
 * Holds shared readings for PM2.5, TVOC, TPMS and voltage, each as a highest and a current value,
 * plus eight percentage strings. Every value is kept exactly as set. Only the four percent getters
 * ending in n change a value on the way out, by dropping everything from the first dot on.
 * toString prints the stored values, so it can show decimals that those getters hide.
 */
package minerix.com.ebat.bean;

public class ShareDataResponeBean {

    /**
     * The highest and now fields form a pair for each measure; their getters return the stored
     * text unchanged.
     */
    private String Pm25highest, Pm25now, Tvochighest, Tvocnow, Tpmshighest, Tpmsnow, Voltagehighest, Voltagenow;
    /**
     * Each percent field is read back raw, except the four ending in n, which are cut at the
     * decimal point.
     */
    private String percentPM25h,percentPM25n,percentTVOCh,percentTVOCn,percentTpmsh,percentTpmsn,percentVoltageh,percentVoltagen;

    /**
     * Returned as stored with any decimals, unlike getPercentPM25n.
     */
    public String getPercentPM25h() {
        return percentPM25h;
    }

    /**
     * Truncates rather than rounds: "45.99" gives "45", "80" stays "80", and null stays null.
     */
    public String getPercentPM25n() {
        if (percentPM25n != null) {
            // split drops trailing empty strings. So "5." gives ["5"], and a string made only of
            // dots gives an empty array, which reaches the else branch and is returned unchanged.
            // ".5" gives "" as its first part.
            String[] splits = percentPM25n.split("\\.");
            if (splits.length>0) {
                return splits[0];
            } else{
                return percentPM25n;
            }
        } else{
            return percentPM25n;
        }
    }

    public String getPercentTVOCh() {
        return percentTVOCh;
    }

    /**
     * Same truncation as getPercentPM25n; for example "12.3" gives "12".
     */
    public String getPercentTVOCn() {
        if (percentTVOCn != null) {
            String[] splits = percentTVOCn.split("\\.");
            if (splits.length>0) {
                return splits[0];
            } else{
                return percentTVOCn;
            }
        } else{
            return percentTVOCn;
        }
    }

    public String getPercentTpmsh() {
        return percentTpmsh;
    }

    /**
     * Same truncation as getPercentPM25n; a value without a dot is returned whole.
     */
    public String getPercentTpmsn() {
        if (percentTpmsn != null) {
            String[] splits = percentTpmsn.split("\\.");
            if (splits.length>0) {
                return splits[0];
            } else{
                return percentTpmsn;
            }
        } else{
            return percentTpmsn;
        }
    }

    public String getPercentVoltageh() {
        return percentVoltageh;
    }

    /**
     * Same truncation as getPercentPM25n; null is passed through as null.
     */
    public String getPercentVoltagen() {

        if (percentVoltagen != null) {
            String[] splits = percentVoltagen.split("\\.");
            if (splits.length>0) {
                return splits[0];
            } else{
                return percentVoltagen;
            }
        } else{
            return percentVoltagen;
        }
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

    public void setPercentPM25h(String percentPM25h) {
        this.percentPM25h = percentPM25h;
    }

    public void setPercentPM25n(String percentPM25n) {
        this.percentPM25n = percentPM25n;
    }

    public void setPercentTVOCh(String percentTVOCh) {
        this.percentTVOCh = percentTVOCh;
    }

    public void setPercentTVOCn(String percentTVOCn) {
        this.percentTVOCn = percentTVOCn;
    }

    public void setPercentTpmsh(String percentTpmsh) {
        this.percentTpmsh = percentTpmsh;
    }

    public void setPercentTpmsn(String percentTpmsn) {
        this.percentTpmsn = percentTpmsn;
    }

    public void setPercentVoltageh(String percentVoltageh) {
        this.percentVoltageh = percentVoltageh;
    }

    public void setPercentVoltagen(String percentVoltagen) {
        this.percentVoltagen = percentVoltagen;
    }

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
     * Prints the raw percent strings, not the truncated forms the n getters return.
     */
    @Override
    public String toString() {
        return "ShareDataResponeBean{" +
                "Pm25highest='" + Pm25highest + '\'' +
                ", Pm25now='" + Pm25now + '\'' +
                ", Tvochighest='" + Tvochighest + '\'' +
                ", Tvocnow='" + Tvocnow + '\'' +
                ", Tpmshighest='" + Tpmshighest + '\'' +
                ", Tpmsnow='" + Tpmsnow + '\'' +
                ", Voltagehighest='" + Voltagehighest + '\'' +
                ", Voltagenow='" + Voltagenow + '\'' +
                ", percentPM25h='" + percentPM25h + '\'' +
                ", percentPM25n='" + percentPM25n + '\'' +
                ", percentTVOCh='" + percentTVOCh + '\'' +
                ", percentTVOCn='" + percentTVOCn + '\'' +
                ", percentTpmsh='" + percentTpmsh + '\'' +
                ", percentTpmsn='" + percentTpmsn + '\'' +
                ", percentVoltageh='" + percentVoltageh + '\'' +
                ", percentVoltagen='" + percentVoltagen + '\'' +
                '}';
    }
}
