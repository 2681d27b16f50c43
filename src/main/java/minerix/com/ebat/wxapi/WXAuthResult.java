package minerix.com.ebat.wxapi;

/**
 * WeChat's sign-in answer: the auth code the backend takes as the WeChat login id.
 */
public class WXAuthResult {
    public String code;
    public String state;

    public WXAuthResult(String code, String state) {
        this.code = code;
        this.state = state;
    }

    public String getAuthCode() {
        return code;
    }

    public String getToken() {
        return code;
    }
}
