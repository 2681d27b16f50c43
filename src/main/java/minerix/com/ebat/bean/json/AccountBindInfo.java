package minerix.com.ebat.bean.json;

/**
 * One entry of the account bind list (type 47); type "10" is WeChat, "20" QQ.
 */
public class AccountBindInfo {
    private String type;

    public String getType() {
        return type;
    }
}
