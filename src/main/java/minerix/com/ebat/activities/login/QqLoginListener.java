/*
 * Receives the QQ login result. When ret is 0, it copies the open id and access token into the
 * shared Tencent client; it then requests user info whatever ret was.
 */
package minerix.com.ebat.activities.login;

import org.json.JSONException;
import org.json.JSONObject;

import minerix.com.commonmodule.utils.LogUtils;

class QqLoginListener implements com.tencent.tauth.IUiListener {
    final QqLoginBase qqLogin;

    QqLoginListener(QqLoginBase qqLogin) {
        this.qqLogin = qqLogin;
    }

    @Override
    public void onComplete(Object response) {
        try {
            JSONObject object = (JSONObject) response;
            // getInt and getString throw JSONException for missing keys. The exception is printed,
            // and the flow still reaches fetchUserInfo.
            int ret = object.getInt("ret");

            if (ret == 0) {
                String access_token = object.getString("access_token");
                String expires_in = object.getString("expires_in");
                String openId = object.getString("openid");
                qqLogin.tencent.setOpenId(openId);
                // expires_in is passed on as the string received.
                qqLogin.tencent.setAccessToken(access_token, expires_in);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        qqLogin.fetchUserInfo();
    }

    @Override
    public void onCancel() {
        // Cancel and error only log; nothing reaches QqLoginBase, so the login stops here.
        LogUtils.debug("onCancel---------------->");
    }

    @Override
    public void onError(com.tencent.tauth.UiError uiError) {
        LogUtils.debug("uiError---------------->" + uiError.errorMessage);
    }
}
