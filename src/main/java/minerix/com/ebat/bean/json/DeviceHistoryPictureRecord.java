/*
 * Holds one page of a device's picture history: endtime, toptime, page, quantity and total as
 * strings, plus a list of PicData records. The counts and times stay as text, so callers must
 * parse them before doing arithmetic.
 */
package minerix.com.ebat.bean.json;

import java.util.List;

public class DeviceHistoryPictureRecord {
    private String endtime;
    private String quantity;
    private String page;
    private String toptime;
    private String total;
    /**
     * The setter stores the caller's list and the getter returns that same list, so changes made
     * through either are seen by both. It is null until set.
     */
    private List<PicData> picdata;

    public String getEndtime() {
        return endtime;
    }

    public String getPage() {
        return page;
    }

    public List<PicData> getPicdata() {
        return picdata;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getToptime() {
        return toptime;
    }

    public String getTotal() {
        return total;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPicdata(List<PicData> picdata) {
        this.picdata = picdata;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setToptime(String toptime) {
        this.toptime = toptime;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
