/*
 * Stores four strings, ibdr_name, ibdr_id, ibdr_devsn and login_id, each with one getter and one
 * setter and no logic. Field names keep their underscore form, so they line up one-to-one with the
 * accessor names.
 */
package minerix.com.ebat.bean.json;

public class AccountInfo {
    private String ibdr_name;
    private String ibdr_id;
    private String ibdr_devsn;
    private String login_id;

    public String getIbdr_devsn() {
        return ibdr_devsn;
    }

    public String getIbdr_id() {
        return ibdr_id;
    }

    public String getIbdr_name() {
        return ibdr_name;
    }

    public String getLogin_id() {
        return login_id;
    }

    public void setIbdr_devsn(String ibdr_devsn) {
        this.ibdr_devsn = ibdr_devsn;
    }

    public void setIbdr_id(String ibdr_id) {
        this.ibdr_id = ibdr_id;
    }

    public void setIbdr_name(String ibdr_name) {
        this.ibdr_name = ibdr_name;
    }

    public void setLogin_id(String login_id) {
        this.login_id = login_id;
    }
}
