/*
 * Handles the reply to the password-reset request sent by ForgetPasswordSubmitListener. A failure
 * shows the server's error text on the reset screen; a success logs, shows a toast and moves on
 * through goToSpaceCup.
 */
package minerix.com.ebat.activities.login;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.bean.json.LoginResponseInfo;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;

class ForgetPasswordResetCallback extends ResultListener<LoginResponseInfo> {
    final ForgetPasswordSubmitListener parent;

    ForgetPasswordResetCallback(ForgetPasswordSubmitListener parent) {
        this.parent = parent;
    }

    @Override
    public void onError(ResponseHandler response) {
        LogUtils.debug("修改密码失败");
        // The activity is reached through the parent listener, so this callback stores no activity
        // of its own.
        parent.activity.showMessage(response.getErrorText());

    }

    @Override
    public void onSuccess(ResponseHandler<LoginResponseInfo> response) {
        LogUtils.debug("修改密码成功");
        ToastUtils.showShort("修改密码成功");
        parent.activity.goToSpaceCup();

    }


}
