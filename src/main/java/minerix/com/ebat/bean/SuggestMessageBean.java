/*
 * Holds one driving suggestion thread's ID, title, last update time and message count, together
 * with the detail entries collected for it through addDetail.
 */
package minerix.com.ebat.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 行车建议信息
 */
public class SuggestMessageBean {

    //建议信息的ID
    private String uai_id;
    //建议信息的标题
    private String uai_title;
    /**
     * 该建议信息的最后一次更新时间（也就是最后一条信息的时间）
     */
    private String uai_add_time;
    //该建议信息一共有多少条数据
    private String uai_count;

    /**
     * Starts as an empty list, and neither constructor replaces it; setDetails can swap in another
     * list or null.
     */
    private List<SuggestMessageDetail> details = new ArrayList<>();

    public SuggestMessageBean() {
    }

    /**
     * Ignores a null detail. It also ignores every detail while the list is null after
     * setDetails(null).
     */
    public void addDetail(SuggestMessageDetail messageDetail) {
        if (messageDetail != null && details != null)
            details.add(messageDetail);
    }

    /**
     * Returns the list itself, so changes made by the caller show up in this bean.
     */
    public List<SuggestMessageDetail> getDetails() {
        return details;
    }

    public String getUai_add_time() {
        return uai_add_time;
    }

    public String getUai_count() {
        return uai_count;
    }

    public String getUai_id() {
        return uai_id;
    }

    public String getUai_title() {
        return uai_title;
    }

    public void setDetails(List<SuggestMessageDetail> details) {
        this.details = details;
    }

    public void setUai_add_time(String uai_add_time) {
        this.uai_add_time = uai_add_time;
    }

    public void setUai_count(String uai_count) {
        this.uai_count = uai_count;
    }

    public void setUai_id(String uai_id) {
        this.uai_id = uai_id;
    }

    public void setUai_title(String uai_title) {
        this.uai_title = uai_title;
    }

    /**
     * Leaves out details, so the output does not show how many entries have been added.
     */
    @Override
    public String toString() {
        return "SuggestMessageBean{" +
                "uai_id='" + uai_id + '\'' +
                ", uai_title='" + uai_title + '\'' +
                ", uai_add_time='" + uai_add_time + '\'' +
                ", uai_count='" + uai_count + '\'' +
                '}';
    }

    /**
     * Does not touch details, which keeps its initial empty list.
     */
    public SuggestMessageBean(String uai_id, String uai_title, String uai_add_time, String uai_count) {
        this.uai_id = uai_id;
        this.uai_title = uai_title;
        this.uai_add_time = uai_add_time;
        this.uai_count = uai_count;
    }
}
