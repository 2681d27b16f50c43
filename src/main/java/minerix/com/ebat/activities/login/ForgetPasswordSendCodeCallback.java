/*
 * Handles the reply to the code request from ForgetPasswordSendCodeListener. Success starts the
 * countdown timer created for that click. Failure shows the error text as a toast and relabels the
 * send button for a retry.
 */
package minerix.com.ebat.activities.login;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;

class ForgetPasswordSendCodeCallback extends ResultListener<String> {
    final ForgetPasswordSendCodeListener parent;
    final SmsCountDownTimer timer;

    ForgetPasswordSendCodeCallback(ForgetPasswordSendCodeListener parent, SmsCountDownTimer timer) {
        this.parent = parent;
        this.timer = timer;
    }

    @Override
    public void onError(ResponseHandler response) {
        String message = response.getErrorText();
        LogUtils.debug(message);
        ToastUtils.showShort(message);
        // The timer is not started on failure, so the label has to be set here directly.
        parent.activity.sendCodeView.setText("重发");
    }

    @Override
    public void onSuccess(ResponseHandler<String> response) {
        ToastUtils.showShort("验证码发送成功");
        timer.start();
    }

}
