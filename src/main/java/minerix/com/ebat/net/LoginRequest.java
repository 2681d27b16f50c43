/*
 * Handles the login response in one of two ways. A body with an index_URL key keeps that URL and
 * sets a prompt to bind a phone number. Otherwise the payload is decoded, the LoginResponseInfo is
 * saved to LoginDataSource, and a login-succeeded message is set.
 */
package minerix.com.ebat.net;

import minerix.com.commonmodule.utils.JsonUtils;
import minerix.com.ebat.bean.json.LoginResponseInfo;
import minerix.com.ebat.data.source.login.LoginDataSource;

public class LoginRequest extends JsonResponseHandler<LoginResponseInfo> {
    private String loginMessage;
    private String indexUrl;

    public LoginRequest(String apiPath,  ResultListener<LoginResponseInfo> callback) {
        super(apiPath, JsonClassParser.of(LoginResponseInfo.class), callback);
    }

    @Override
    protected void processData() {
        // In the index_URL branch the payload is not parsed, so getData() stays null even though
        // the caller's onSuccess still runs.
        if (JsonUtils.hasKey(responseBody, "index_URL")) {
            indexUrl = JsonUtils.getObject(responseBody, "index_URL", String.class);
            loginMessage = "请绑定手机号";
        } else {
            super.processData();
            LoginDataSource.getINSTANCE().saveData(getData());
            loginMessage = "登录成功";
        }
    }

    public String getLoginMessage() {
        return loginMessage;
    }
}
