/*
 * Send-code click handler on the reset screen. It trims the phone field, stops if InputValidator
 * rejects it, and otherwise calls ApiRequests.queryUserInfo with a new callback.
 */
package minerix.com.ebat.activities.login;

import android.view.View;

import minerix.com.ebat.net.http.request.ApiRequests;
import minerix.com.ebat.ui.helper.InputValidator;

class ForgetPasswordSendCodeListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    ForgetPasswordSendCodeListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneEdit.getText().toString().trim();
        if (InputValidator.isPhoneValid(activity, phone)) {
            // 60 000 ms with 1000 ms ticks shows a countdown from 60s on the send button. The
            // timer starts only once the request succeeds.
            SmsCountDownTimer timer = new SmsCountDownTimer(activity.sendCodeView, 60 * 1000, 1000);
            ApiRequests.queryUserInfo(phone, new ForgetPasswordSendCodeCallback(this, timer));
        }
    }



}
