package minerix.com.ebat.activities.login;

import android.view.View;

/**
 * Click handler for the password screen's submit button. Each click runs PasswordFields.submit,
 * which checks both entries before any request is sent.
 */
class PasswordSubmitClickListener implements View.OnClickListener {
  final RegisterChangePasswordActivity.PasswordFields passwordFields;
  final RegisterChangePasswordActivity activity;

  PasswordSubmitClickListener(RegisterChangePasswordActivity.PasswordFields passwordFields, RegisterChangePasswordActivity activity) {
    this.passwordFields = passwordFields;
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.passwordFields.submit();
  }
}
