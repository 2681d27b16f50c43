package minerix.com.ebat.activities.login;

import android.view.View;

/**
 * Click handler for one eye icon on the password screen. The index is 0 for the password field and
 * 1 for the confirmation field.
 */
class PasswordVisibilityClickListener implements View.OnClickListener {

  final RegisterChangePasswordActivity.PasswordFields passwordFields;
  final RegisterChangePasswordActivity activity;
  final int index;

  PasswordVisibilityClickListener(RegisterChangePasswordActivity.PasswordFields passwordFields, RegisterChangePasswordActivity activity, int index) {
    this.passwordFields = passwordFields;
    this.activity = activity;
    this.index = index;
  }

  @Override
  public void onClick(View v) {
    // Flips the flag first, so refreshVisibility applies the new state. Starting from true, one
    // click gives false, which shows plain text with an open eye.
    passwordFields.passwordVisible[index] = !passwordFields.passwordVisible[index];
    passwordFields.refreshVisibility(index);
  }
}
