/*
 * Submit handler for the reset screen. It reads four trimmed fields and validates them in order.
 * Only when every check passes does it send ApiRequests.registerAccount with type "25" and a
 * ForgetPasswordResetCallback.
 */
package minerix.com.ebat.activities.login;

import android.view.View;

import minerix.com.ebat.net.http.request.ApiRequests;
import minerix.com.ebat.ui.helper.InputValidator;

class ForgetPasswordSubmitListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    ForgetPasswordSubmitListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneEdit.getText().toString().trim();
        String verificationCode = activity.codeEdit.getText().toString().trim();
        String newPassword = activity.newPasswordEdit.getText().toString().trim();
        String confirmNewPassword = activity.confirmPasswordEdit.getText().toString().trim();
        ForgetPasswordActivity context =activity;
        // The && chain stops at the first failing check, so the user sees one problem at a time,
        // in this order: phone, empty code, password rule, empty confirmation, then mismatch.
        if (InputValidator.isPhoneValid(context, phone)
                && InputValidator.isNotEmpty(context, verificationCode, "请输入验证码")
                && InputValidator.isPasswordValid(context, newPassword)
                && InputValidator.isNotEmpty(context, confirmNewPassword, "请再次输入密码")
                && InputValidator.isPasswordMatch(context, newPassword, confirmNewPassword)) {
            // The fifth argument is null here, whereas registration passes the activity's
            // returnField.
            ApiRequests.registerAccount("25", verificationCode,
                    phone, newPassword, null, new ForgetPasswordResetCallback(this));
        }

    }



}
