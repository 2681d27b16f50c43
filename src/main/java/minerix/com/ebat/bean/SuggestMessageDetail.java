/*
 * Holds one entry of a driving suggestion (type code, title, content and last update time), with
 * two checks that classify the entry by its type code.
 */
package minerix.com.ebat.bean;

/**
 * <p/>
 * 获取行车建议列表中每一条行车建议的详细内容
 */
public class SuggestMessageDetail {
    /**
     * 建议信息类型 20.问答  10.建议
     */
    private String uad_atype;
    //建议信息的标题
    private String uad_title;
    private String uad_content;
    //该条消息的最后一次更新时间
    private String uad_last_time;

    public SuggestMessageDetail() {
    }

    public String getUad_atype() {
        return uad_atype;
    }

    public String getUad_content() {
        return uad_content;
    }

    public String getUad_last_time() {
        return uad_last_time;
    }

    public String getUad_title() {
        return uad_title;
    }

    /**
     * True only for type "20". Calling equals on the literal makes a null type give false instead
     * of throwing.
     */
    public boolean isAnwser() {
        return "20".equals(uad_atype);
    }

    /**
     * True only for type "10". A null type, or any code other than "10" and "20", makes both
     * checks false.
     */
    public boolean isSuggest() {
        return "10".equals(uad_atype);
    }

    public void setUad_atype(String uad_atype) {
        this.uad_atype = uad_atype;
    }

    public void setUad_content(String uad_content) {
        this.uad_content = uad_content;
    }

    public void setUad_last_time(String uad_last_time) {
        this.uad_last_time = uad_last_time;
    }

    public void setUad_title(String uad_title) {
        this.uad_title = uad_title;
    }

    @Override
    public String toString() {
        return "SuggestMessageDetail{" +
                "uad_atype='" + uad_atype + '\'' +
                ", uad_title='" + uad_title + '\'' +
                ", uad_content='" + uad_content + '\'' +
                ", uad_last_time='" + uad_last_time + '\'' +
                '}';
    }

    /**
     * Argument order follows the field order: type, title, content, last time.
     */
    public SuggestMessageDetail(String uad_atype, String uad_title, String uad_content, String uad_last_time) {
        this.uad_atype = uad_atype;
        this.uad_title = uad_title;
        this.uad_content = uad_content;
        this.uad_last_time = uad_last_time;
    }
}
