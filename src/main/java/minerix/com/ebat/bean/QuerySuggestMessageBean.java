/*
 * Holds one page of driving suggestion messages as returned by the query, with the paging counts
 * kept as strings.
 */
package minerix.com.ebat.bean;

import java.util.List;

/**
 * <p/>
 * 行车建议信息（含所有获取注册上来的建议信息）
 */
public class QuerySuggestMessageBean {
    private String page;
    private String quantity;
    private String total;
    /**
     * Null until set, since neither the no-argument constructor nor a field default fills it.
     */
    private List<SuggestMessageBean> advicedata;

    public QuerySuggestMessageBean() {
    }

    public List<SuggestMessageBean> getAdvicedata() {
        return advicedata;
    }

    public String getPage() {
        return page;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTotal() {
        return total;
    }

    public void setAdvicedata(List<SuggestMessageBean> advicedata) {
        this.advicedata = advicedata;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Argument order is page, quantity, total, then the message list.
     */
    public QuerySuggestMessageBean(String page, String quantity, String total, List<SuggestMessageBean> advicedata) {
        this.page = page;
        this.quantity = quantity;
        this.total = total;
        this.advicedata = advicedata;
    }
}
