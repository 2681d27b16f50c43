/*
 * Holds one row of detection output: a function id and title, a value string, a warning flag, a
 * text color and two check flags, with toString listing them all for logs. The two-argument
 * constructor sets only the id and title, leaving value null, every flag false and the color at
 * its default. The seven-argument constructor sets every field at once. Setters do no validation,
 * so a caller can replace any field after construction, including the id.
 */
package minerix.com.ebat.bean;

import android.graphics.Color;

public class DetectionDataBean {
    private String titleDescri;
    private String value;
    /**
     * 是否异常
     */
    private boolean isWarn;

    /**
     * Parsed once for each instance and kept unless the seven-argument constructor or setTextColor
     * replaces it.
     */
    private int textColor =  Color.parseColor("#CCCCCC");

    private String funId;

    private boolean isCheck;

    /**
     * Kept separate from isCheck, so an item can be checked while its check icon is hidden, or the
     * reverse.
     */
    private boolean isShowCheckIcon;

    public DetectionDataBean(String funId,String titleDescri){
        this.funId = funId;
        this.titleDescri = titleDescri;
    }

    public String getFunId() {
        return funId;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getTitleDescri() {
        return titleDescri;
    }

    public String getValue() {
        return value;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isShowCheckIcon() {
        return isShowCheckIcon;
    }

    public boolean isWarn() {
        return isWarn;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setFunId(String funId) {
        this.funId = funId;
    }

    public void setShowCheckIcon(boolean showCheckIcon) {
        isShowCheckIcon = showCheckIcon;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTitleDescri(String titleDescri) {
        this.titleDescri = titleDescri;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setWarn(boolean warn) {
        isWarn = warn;
    }

    @Override
    public String toString() {
        return "DetectionDataBean{" +
                "funId='" + funId + '\'' +
                ", titleDescri='" + titleDescri + '\'' +
                ", value='" + value + '\'' +
                ", isWarn=" + isWarn +
                ", textColor=" + textColor +
                ", isCheck=" + isCheck +
                ", isShowCheckIcon=" + isShowCheckIcon +
                '}';
    }

    public DetectionDataBean(String funId,String titleDescri, String value, boolean isWarn, int textColor,boolean isCheck,boolean isShowCheckIcon) {
        this.funId = funId;
        this.titleDescri = titleDescri;
        this.value = value;
        this.isWarn = isWarn;
        this.textColor = textColor;
        this.isCheck = isCheck;
        this.isShowCheckIcon = isShowCheckIcon;
    }
}
