/*
 * Carries the single suggestion ID used to request the details of one driving suggestion; it is
 * null when built with the no-argument constructor.
 */
package minerix.com.ebat.bean;

/**
 * <p/>
 * 获取信息详情
 */
public class QuerySuggestMessageDetailParams {
    //行车建议ID
    private String uad_uaiid;

    public QuerySuggestMessageDetailParams() {
    }

    public String getUad_uaiid() {
        return uad_uaiid;
    }

    public void setUad_uaiid(String uad_uaiid) {
        this.uad_uaiid = uad_uaiid;
    }

    public QuerySuggestMessageDetailParams(String uad_uaiid) {
        this.uad_uaiid = uad_uaiid;
    }
}
