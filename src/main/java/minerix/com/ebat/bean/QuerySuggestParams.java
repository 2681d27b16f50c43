/*
 * Carries the type, page size and page number sent when querying driving suggestions, all as
 * strings.
 */
package minerix.com.ebat.bean;

/**
 * <p/>
 * 获取行车建议的参数
 */
public class QuerySuggestParams {
    private String uad_type;
    private String quantity;
    private String page;

    public QuerySuggestParams() {
    }

    public String getPage() {
        return page;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUad_type() {
        return uad_type;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setUad_type(String uad_type) {
        this.uad_type = uad_type;
    }

    /**
     * Argument order is type, quantity, page. Quantity and page are both strings, so swapping them
     * still compiles.
     */
    public QuerySuggestParams(String uad_type, String quantity, String page) {
        this.uad_type = uad_type;
        this.quantity = quantity;
        this.page = page;
    }
}
