/*
 * Receives the WeChat authorization result for LoginActivity. A non-empty code sends the result's
 * token into the presenter's WeChat login. An empty code or a failure shows a message on the
 * activity instead.
 */
package minerix.com.ebat.activities.login;

import android.text.TextUtils;

import minerix.com.commonmodule.c.AbstractCallback;
import minerix.com.ebat.wxapi.WXAuthResult;

class WeChatLoginCallback extends AbstractCallback<WXAuthResult> {
    final LoginActivity activity;

    WeChatLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(WXAuthResult response) {
        if (!TextUtils.isEmpty(response.code)) {
            activity.loginPresenter.loginByWeChat(response.getToken());
        } else {
            activity.showMessage("微信登录失败");
        }
    }

    @Override
    public void onFailure(String result) {
        activity.showMessage(result);

    }
}
