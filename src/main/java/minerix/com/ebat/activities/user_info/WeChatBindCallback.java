/*
 * Receives the WeChat authorisation result started by AccountBindActivity.bindWeChat. A non-empty
 * code goes on to loginPresenter.loginByWeChat, and an empty one shows a failure message. A
 * failure callback shows its error text, and a user cancel appears as a short toast.
 */
package minerix.com.ebat.activities.user_info;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.commonmodule.c.AbstractCallback;
import minerix.com.ebat.wxapi.WXAuthResult;

class WeChatBindCallback extends AbstractCallback<WXAuthResult> {
    final AccountBindActivity activity;
    WeChatBindCallback(AccountBindActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onSuccess(WXAuthResult wxAuthResult) {

        // TextUtils.isEmpty treats null and "" alike, so either one stops the flow with "微信登录失败"
        // (WeChat login failed).
        if(!TextUtils.isEmpty(wxAuthResult.code)){
            activity.loginPresenter.loginByWeChat(wxAuthResult.getAuthCode());
        }
        else {
            activity.showMessage("微信登录失败");
        }
    }

    @Override
    public void onFailure(String errorText) {
        // A user cancel goes to ToastUtils.showShort instead of showMessage; other error text goes to showMessage.
        if (!"取消微信登录".equals(errorText)){
            activity.showMessage(errorText);
        } else {
            ToastUtils.showShort(errorText);
        }
    }
}
