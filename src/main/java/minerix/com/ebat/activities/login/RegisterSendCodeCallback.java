/*
 * Handles the reply to the register screen's code request. Success shows a toast and starts the
 * countdown on the code button. Failure shows the server text as a toast and relabels that button
 * for a retry.
 */
package minerix.com.ebat.activities.login;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;

class RegisterSendCodeCallback extends ResultListener<String> {
    final RegisterSendCodeListener parent;
    final SmsCountDownTimer timer;

    RegisterSendCodeCallback(RegisterSendCodeListener parent, SmsCountDownTimer timer) {
        this.parent = parent;
        this.timer = timer;
    }

    @Override
    public void onError(ResponseHandler response) {
        String message = response.getErrorText();
        LogUtils.debug(message);
        ToastUtils.showShort(message);
        // The button comes from the parent listener, which received it at construction.
        parent.codeButton.setText("重发");
    }

    @Override
    public void onSuccess(ResponseHandler<String> response) {
        ToastUtils.showShort("验证码发送成功");
        timer.start();
    }
}
