/*
 * On the OK tap, reads the three password fields, runs them through InputValidator in a fixed
 * order and, only if every check passes, sends the change request with ChangePasswordCallback as
 * the handler.
 */
package minerix.com.ebat.activities.user_info;

import android.view.View;

import minerix.com.ebat.net.http.request.ApiRequests;
import minerix.com.ebat.ui.helper.InputValidator;

class ChangePasswordClickListener implements View.OnClickListener {
    final ChangeLoginPasswordActivity activity;
    ChangePasswordClickListener(ChangeLoginPasswordActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        String oldPassword, newPassword, confirmPassword;
        // trim drops leading and trailing spaces before validation and sending; for example, "
        // abc123 " is checked and sent as "abc123".
        oldPassword = activity.oldPasswordLayout.getText().toString().trim();
        newPassword = activity.newPasswordLayout.getText().toString().trim();
        confirmPassword = activity.confirmPasswordLayout.getText().toString().trim();
        // Checks run left to right and && stops at the first false, so each tap hits at most one
        // failing check, and the request is sent only when all five pass; the confirmation is used
        // only in isPasswordMatch.
        if (InputValidator.isNotEmpty(activity, oldPassword, "请输入旧密码") &&
                InputValidator.isPasswordValid(activity, oldPassword) &&
                InputValidator.isNotEmpty(activity, newPassword, "请输入新密码") &&
                InputValidator.isPasswordValid(activity, newPassword) &&
                InputValidator.isPasswordMatch(activity, newPassword, confirmPassword)) {
            // The new password is passed before the old one.
            ApiRequests.bindContent(newPassword, oldPassword, new ChangePasswordCallback(this));
        }
    }
}
