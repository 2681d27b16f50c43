/*
 * Serializable record for one diagnostic trouble code with its description, help and advice texts,
 * shown as a child row in the diagnosis list. The title joins a fixed label with DTC_CODE, the
 * range content is DTC_DESC, and getChildDetail expands the four text fields into labelled pairs.
 * A row counts as abnormal whenever DTC_CODE is non-null.
 */
package minerix.com.ebat.bean;

import android.content.Context;

import java.io.Serializable;

import minerix.com.ebat.interfaces.I_DiagnoseChildExtraDes;

/**
 * 车辆诊断异常代码数据结构封装
 */

public class CarBreakCodeBean implements I_DiagnoseChildExtraDes, Serializable {
    /**
     * Fixed stream version, so serialized instances stay readable only while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 1092353875188433716L;

    private int DTC_ID;
    private String DTC_CODE;
    private String DTC_DESC;
    private String DTC_HELP;
    private String GOLO_DTC_HELP;
    private String GOLO_DTC_ADVICE;

    /**
     * Arguments map one-to-one to the fields in declaration order; no value is checked or
     * defaulted.
     */
    public CarBreakCodeBean(int DTC_ID, String DTC_CODE, String
            DTC_DESC, String DTC_HELP, String GOLO_DTC_HELP, String GOLO_DTC_ADVICE) {
        this.DTC_ID = DTC_ID;
        this.DTC_CODE = DTC_CODE;
        this.DTC_DESC = DTC_DESC;
        this.DTC_HELP = DTC_HELP;
        this.GOLO_DTC_HELP = GOLO_DTC_HELP;
        this.GOLO_DTC_ADVICE = GOLO_DTC_ADVICE;
    }


    @Override
    public KeyValueBean<String, String>[] getChildDetail(Context context) {
        // Pairs come in fixed order: DTC_DESC, DTC_HELP, GOLO_DTC_HELP, GOLO_DTC_ADVICE, and null
        // fields are passed through as null values.
        return new KeyValueBean[]{
                new KeyValueBean("故障描述：", DTC_DESC),
                new KeyValueBean("元件帮助及作用", DTC_HELP),
                new KeyValueBean("故障解释", GOLO_DTC_HELP),
                new KeyValueBean("故障原因", GOLO_DTC_ADVICE),
        };
    }


    public String getDTC_CODE() {
        return DTC_CODE;
    }

    public String getDTC_DESC() {
        return DTC_DESC;
    }

    public String getDTC_HELP() {
        return DTC_HELP;
    }

    public int getDTC_ID() {
        return DTC_ID;
    }

    public String getGOLO_DTC_ADVICE() {
        return GOLO_DTC_ADVICE;
    }

    public String getGOLO_DTC_HELP() {
        return GOLO_DTC_HELP;
    }

    @Override
    public String getContent(Context context) {
        return "故障描述:";
    }

    @Override
    public CharSequence getRangeContent(Context context) {
        return DTC_DESC;
    }

    @Override
    public boolean isAbnomal() {
        // Depends only on DTC_CODE being set; an empty string still counts as abnormal.
        return DTC_CODE != null;
    }

    @Override
    public CharSequence getTitle(Context context) {
        // A null code is concatenated as the text null.
        return "故障代码:"+DTC_CODE;
    }

    public void setDTC_CODE(String DTC_CODE) {
        this.DTC_CODE = DTC_CODE;
    }

    public void setDTC_DESC(String DTC_DESC) {
        this.DTC_DESC = DTC_DESC;
    }

    public void setDTC_HELP(String DTC_HELP) {
        this.DTC_HELP = DTC_HELP;
    }

    public void setDTC_ID(int DTC_ID) {
        this.DTC_ID = DTC_ID;
    }

    public void setGOLO_DTC_ADVICE(String GOLO_DTC_ADVICE) {
        this.GOLO_DTC_ADVICE = GOLO_DTC_ADVICE;
    }

    public void setGOLO_DTC_HELP(String GOLO_DTC_HELP) {
        this.GOLO_DTC_HELP = GOLO_DTC_HELP;
    }

    @Override
    public String toString() {
        return "CarBreakCodeBean{" +
                "DTC_ID=" + DTC_ID +
                ", DTC_CODE='" + DTC_CODE + '\'' +
                ", DTC_DESC='" + DTC_DESC + '\'' +
                ", DTC_HELP='" + DTC_HELP + '\'' +
                ", GOLO_DTC_HELP='" + GOLO_DTC_HELP + '\'' +
                ", GOLO_DTC_ADVICE='" + GOLO_DTC_ADVICE + '\'' +
                '}';
    }

    /**
     * Leaves all strings null and DTC_ID 0, so isAbnomal is false until setDTC_CODE supplies a
     * code.
     */
    public CarBreakCodeBean() {
    }
}
