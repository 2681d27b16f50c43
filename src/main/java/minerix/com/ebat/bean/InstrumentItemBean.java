/*
 * Binds an options-menu item to one instrument reading and its display text. On construction or
 * setItem, pareseItem splits the item's condensed title by commas into function, unit, default
 * value, id, start offset and Type. setValue(long) then turns a raw reading into text, using a
 * rule chosen by the menu id, and getValue returns that text. getValue, and setValue(long) for any
 * value but -1, read the item's id, so a non-null item must be set before they run.
 */
package minerix.com.ebat.bean;

import android.view.MenuItem;

import com.blankj.utilcode.util.SpanUtils;

import minerix.com.commonmodule.utils.TimeUtils;
import minerix.com.ebat.R;
import minerix.com.ebat.service.ObdDataManager;
import minerix.com.ebat.utils.DecimalMath;

public class InstrumentItemBean {

    public enum Type {

        BYTE,SHORT,INT,LONG;
    }

    private MenuItem item;

    private CharSequence unit;

    private String fun;

    private String defaultValue;

    private String id;

    private String title;

    private String value;

    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * Stays -1 when the title has fewer than five fields or the fifth field is not an integer.
     */
    private int start = -1;

    private Type type = Type.INT;

    public String getFun() {
        return fun;
    }

    public String getId() {
        return id;
    }

    public MenuItem getItem() {
        return item;
    }

    public int getStart() {
        return start;
    }

    public Type getType() {
        return type;
    }

    public CharSequence getUnit() {
        return unit;
    }

    /**
     * For the bencixingshishichang item, a stored "0" (which setValue(long) writes for the invalid
     * -1) is shown as 00:00:00; every other item and value is returned unchanged.
     */
    public String getValue() {

        if (item.getItemId() == R.id.bencixingshishichang) {
            if ("0".equals(value)) {
                return "00:00:00";
            } else {
                return value;
            }
        }

        return value;
    }

    private int icon = -1;

    private boolean isCheck = false;

    /**
     * Parsing assigns only the fields present in the new title, so a field missing there keeps
     * what an earlier item set.
     */
    public void setItem(MenuItem item) {
        this.item = item;
        pareseItem();
    }

    /**
     * 从菜单项的 titleCondensed（逗号分隔）中解析功能、单位、默认值、id、起始位置和类型
     */
    private void pareseItem() {
        if (null != item) {
            // Example: the title "a,b,0,12,3,short" yields fun a, unit b, default 0, id 12, start
            // 3 and type SHORT.
            String[] ts = item.getTitleCondensed().toString().split(",");
            if (null != ts && ts.length > 0) {
                fun = ts[0];
            }
            if (null != ts && ts.length > 1) {
                unit = ts[1];
                // For pm25Menu and tvocMenu a superscript 3 is appended, so unit becomes a styled
                // CharSequence instead of the plain String field.
                if (item.getItemId() == R.id.pm25Menu) {
                    SpanUtils tt = new SpanUtils();
                    tt.append(unit);
                    tt.append("3");
                    tt.setSuperscript();
                    unit = tt.create();
                } else if (item.getItemId() == R.id.tvocMenu) {
                    SpanUtils tt = new SpanUtils();
                    tt.append(unit);
                    tt.append("3");
                    tt.setSuperscript();
                    unit = tt.create();
                }
            }

            if (null != ts && ts.length > 2) {
                defaultValue = ts[2];
            }

            if (null != ts && ts.length > 3) {
                id = ts[3];
            }

            if (null != ts && ts.length > 4) {
                // A fifth field that is not an integer is ignored, and start keeps its previous
                // value.
                try {
                    start = Integer.parseInt(ts[4]);
                } catch (Exception ex) {

                }
            }

            if (null != ts && ts.length > 5) {
                // An unrecognized type word leaves type unchanged; it is INT by default.
                if ("byte".equals(ts[5])) {
                    type = Type.BYTE;
                } else if ("short".equals(ts[5])) {
                    type = Type.SHORT;
                } else if ("int".equals(ts[5])) {
                    type = Type.INT;
                } else if ("long".equals(ts[5])) {
                    type = Type.LONG;
                }
            }
        }
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * -1 is the invalid marker returned by the unsigned readers in NewObdDataBean; it is stored as
     * "0" before the item is looked at.
     */
    public void setValue(long v) {
        if(v == -1L){
            this.value = "0";
            return;
        }
        // Listed ids are scaled by ObdDataManager to tenths or hundredths. The duration item is
        // cast to int and formatted by TimeUtils. Any id not listed keeps the raw number.
        switch (item.getItemId()) {
            case R.id.zonglicheng:
            case R.id.dangqianchesu:
            case R.id.shunshiyouhao:
            case R.id.pingjunchesu:
            case R.id.pingjunyouhao:
            case R.id.dianpingdianya:
            case R.id.bencixingshilicheng:
                this.value = ObdDataManager.scaleTenths(v) + "";
                break;
            case R.id.benciyouhao:
                this.value = ObdDataManager.scaleHundredths(v) + "";
                break;
            case R.id.bencixingshishichang:
                this.value = TimeUtils.formatDuration((int) v);
                break;
            case R.id.dianhuotiqianjiao:
                // Divides by 10 in float, subtracts 64 and passes the result to roundScaled with
                // 1: v = 700 gives 70.0 - 64 = 6.0.
                this.value = DecimalMath.roundScaled((v / 10f) - 64, 1) + "";
                break;
            case R.id.shuiwen:
                // Applies an offset of 40: v = 130 yields "90".
                this.value = v - 40 + "";
                break;
            default:
                this.value = v + "";
                break;
        }
    }

    @Override
    public String toString() {
        return "InstrumentItemBean{" +
                "value='" + value + '\'' +
                ", item=" + item +
                ", unit='" + unit + '\'' +
                ", fun='" + fun + '\'' +
                ", defaultValue='" + defaultValue + '\'' +
                '}';
    }

    public InstrumentItemBean(MenuItem item) {
        this.item = item;
        pareseItem();
    }

    /**
     * value is stored as defaultValue, but pareseItem runs afterwards and overwrites it, and unit
     * too, when the title carries those fields.
     */
    public InstrumentItemBean(String value, MenuItem item, String unit) {
        this.defaultValue = value;
        this.item = item;
        this.unit = unit;
        pareseItem();
    }

}
