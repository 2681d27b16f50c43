/*
 * Send-code click handler on the register screen. A valid phone triggers
 * ApiRequests.queryUserInfo, with a fresh 60-second timer bound to the given code button.
 */
package minerix.com.ebat.activities.login;

import android.view.View;
import android.widget.TextView;

import minerix.com.ebat.net.http.request.ApiRequests;
import minerix.com.ebat.ui.helper.InputValidator;

class RegisterSendCodeListener implements View.OnClickListener {
    final RegisterActivity activity;
    final TextView codeButton;

    RegisterSendCodeListener(RegisterActivity activity, TextView codeButton) {
        this.activity = activity;
        this.codeButton = codeButton;
    }

    @Override
    public void onClick(View v) {
        if (InputValidator.isPhoneValid(activity, activity.getPhone())) {
            // A new timer is made on each click and starts only when the callback reports success;
            // getPhone() is read once for validation and again for the request.
            SmsCountDownTimer timer = new SmsCountDownTimer(codeButton, 60 * 1000, 1000);
            ApiRequests.queryUserInfo(activity.getPhone(), new RegisterSendCodeCallback(this, timer));
        }
    }
}
