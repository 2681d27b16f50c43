/*
 * Screen for setting a password. The inner PasswordFields class owns the two entry fields and
 * their eye icons. It wires each icon to a visibility toggle and the submit button to validation.
 * Once both entries are non-empty and match, it sends the password through
 * ApiRequests.bindContent. PasswordChangeCallback then either shows the error or calls
 * goToSpaceCup, which finishes all activities and opens SpaceCupActivity.
 */
package minerix.com.ebat.activities.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.activities.spacecup.SpaceCupActivity;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.net.http.request.ApiRequests;
import minerix.com.ebat.ui.helper.InputValidator;

public class RegisterChangePasswordActivity extends BaseActivity {

  /**
   * Called on success by PasswordChangeCallback. Every activity is finished through MyApplication
   * before SpaceCupActivity starts.
   */
  final void goToSpaceCup() {
    MyApplication.finishAllActivities();
    startActivity(new Intent(this, SpaceCupActivity.class));
  }

  private void initViews() {
    TopBarBinder.setupTopBar(this, R.id.registerChangePassword_topbar, "").setBackSrc(R.drawable.back);
    // PasswordFields is not stored in a field. The listeners its constructor attaches to the views
    // hold the references that keep it reachable.
    new PasswordFields();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_registerchangepassword);
    this.initViews();
  }


  /**
   * Inner class, so it looks up views and calls validators through the enclosing activity. It must
   * be built after setContentView.
   */
  class PasswordFields {
    // 设置显示隐藏密码
    boolean[] passwordVisible = {true, true};
    // owning activity, used by the request callback
    final RegisterChangePasswordActivity activity = RegisterChangePasswordActivity.this;
    private final EditText passwordEdit;
    private final EditText confirmPasswordEdit;
    private final EditText[] editTexts;
    private final ImageView[] eyeIcons;
    private final ImageView eyeIcon;
    private final ImageView confirmEyeIcon;

    /**
     * The arrays pair each entry field with its eye icon by index: 0 for the password and 1 for
     * the confirmation.
     */
    PasswordFields() {
      this.passwordEdit = findViewById(R.id.registerChangePassword_et_pw);
      this.confirmPasswordEdit = findViewById(R.id.registerChangePassword_et_pw_again);
      this.editTexts = new EditText[]{this.passwordEdit, this.confirmPasswordEdit};
      this.eyeIcons = new ImageView[]{findViewById(R.id.registerChangePassword_iv_hide_pw),
          findViewById(R.id.registerChangePassword_iv_hide_pw_again)};
      this.eyeIcon = findViewById(R.id.registerChangePassword_iv_hide_pw);
      this.confirmEyeIcon = findViewById(R.id.registerChangePassword_iv_hide_pw_again);

      RegisterChangePasswordActivity.this.findViewById(R.id.register_tv_register)
          .setOnClickListener(new PasswordSubmitClickListener(this, RegisterChangePasswordActivity.this));
      for (int index = 0; index < this.eyeIcons.length; ++index) {
        eyeIcons[index].setOnClickListener(new PasswordVisibilityClickListener(this, RegisterChangePasswordActivity.this, index));
        // refreshVisibility runs once per index here, so both fields start masked with a
        // closed-eye icon, since both flags start true.
        refreshVisibility(index);
      }
    }

    /**
     * A true flag masks the entry and shows the closed eye. A false flag switches the field to
     * plain text and shows the open eye.
     */
    final void refreshVisibility(int index) {
      if (passwordVisible[index]) {
        this.editTexts[index].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.eyeIcons[index].setImageResource(R.drawable.registerchangepassword_ic_eye_close);
      } else {
        this.editTexts[index].setInputType(InputType.TYPE_CLASS_TEXT);
        this.eyeIcons[index].setImageResource(R.drawable.registerchangepassword_ic_eye_open);
      }
    }

    final void submit() {
      final String password = this.passwordEdit.getText().toString().trim();
      final String confirmPassword = this.confirmPasswordEdit.getText().toString().trim();
      // The && chain stops at the first false check, so at most one validator handles a failure,
      // and no request is sent unless both fields are non-empty and match.
      if (InputValidator.isNotEmpty(RegisterChangePasswordActivity.this, password, "请输入密码")
          && InputValidator.isNotEmpty(RegisterChangePasswordActivity.this, confirmPassword, "请再次输入密码")
          && InputValidator.isPasswordMatch(RegisterChangePasswordActivity.this, password, confirmPassword)) {
        // Only the trimmed password is sent, with null as the second argument. The callback gets
        // these fields so it can reach the activity.
        ApiRequests.bindContent(password, null, new PasswordChangeCallback(this));
      }
    }


  }
}
