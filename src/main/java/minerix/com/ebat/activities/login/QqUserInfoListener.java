/*
 * Turns the QQ user-info reply into the login id sent to the server. It maps the gender text to a
 * code, then joins it with the open id, token, nickname and avatar URL into a JSON string for
 * onUserInfoReady.
 */
package minerix.com.ebat.activities.login;

import android.text.TextUtils;

import org.json.JSONObject;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.data.source.JsonBuilder;

class QqUserInfoListener implements com.tencent.tauth.IUiListener {
    final QqLoginBase qqLogin;

    QqUserInfoListener(QqLoginBase qqLogin) {
        this.qqLogin = qqLogin;
    }

    @Override
    public void onComplete(Object response) {
        try {
            JSONObject jsonObject = (JSONObject) response;
            LogUtils.info("qq用户信息", jsonObject.toString());
            // Gender maps 男 to "1" and 女 to "2"; any other value, including empty, becomes "0".
            String gender = jsonObject.getString("gender");
            String genderCode;
            if (TextUtils.equals("男", gender)) {
                genderCode = "1";
            } else if (TextUtils.equals("女", gender)) {
                genderCode = "2";
            } else {
                genderCode = "0";
            }
            // openid and token come from the Tencent client, so QqLoginListener must have set them
            // first; the icon is figureurl_qq_1.
            String userInfo = new JsonBuilder()
                    .put("openid", qqLogin.tencent.getOpenId())
                    .put("token", qqLogin.tencent.getAccessToken())
                    .put("nickname", jsonObject.getString("nickname"))
                    .put("icon", jsonObject.getString("figureurl_qq_1"))
                    .put("gender", genderCode)
                    .getJson();
            qqLogin.onUserInfoReady(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors and cancels are ignored, so no login request follows.
     */
    @Override
    public void onError(com.tencent.tauth.UiError uiError) {

    }

    @Override
    public void onCancel() {

    }
}
