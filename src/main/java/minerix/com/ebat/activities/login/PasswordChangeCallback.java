/*
 * Result listener for the password request sent from RegisterChangePasswordActivity. An error
 * shows its text in a prompt on that activity with a null click listener. Success leaves for the
 * space cup screen through goToSpaceCup.
 */
package minerix.com.ebat.activities.login;

import android.content.Context;
import android.view.View;

import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;
import minerix.com.ebat.ui.helper.PromptHelper;

class PasswordChangeCallback extends ResultListener<Object> {
  final RegisterChangePasswordActivity.PasswordFields passwordFields;

  PasswordChangeCallback(RegisterChangePasswordActivity.PasswordFields passwordFields) {
    this.passwordFields = passwordFields;
  }

  @Override
  public void onError(ResponseHandler response) {
    PromptHelper.showPrompt((Context) this.passwordFields.activity, response.getErrorText(), (View.OnClickListener) null);
  }

  @Override
  public void onSuccess(ResponseHandler<Object> response) {
    this.passwordFields.activity.goToSpaceCup();
  }
}
