/*
 * Password-reset screen. It binds four labelled input fields (phone, verification code, new
 * password and repeat), wires a send-code link and a submit button to listeners that receive this
 * activity, and offers goToSpaceCup as the way out once the flow completes.
 */
package minerix.com.ebat.activities.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.activities.spacecup.SpaceCupActivity;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.ui.helper.PasswordFieldBinder;

public class ForgetPasswordActivity extends BaseActivity {
  EditText phoneEdit;
  EditText codeEdit;
  EditText newPasswordEdit;
  EditText confirmPasswordEdit;

  TextView sendCodeView;

  /**
   * Calls MyApplication.finishAllActivities before starting SpaceCupActivity, so the space cup
   * screen opens as the new destination after the open activities are finished.
   */
  final void goToSpaceCup() {
    MyApplication.finishAllActivities();
    startActivity(new Intent(this, SpaceCupActivity.class));
  }

  private void initViews() {
    TopBarBinder.setupTopBar(this, R.id.forgetPassword_top, "").setBackSrc(R.drawable.back);

    phoneEdit = PasswordFieldBinder.bindPasswordField(this.findViewById(R.id.forgetPassword_il_phoneNumber),
        "手机", "请输入手机号码");
    // Input types are set after binding, so these are the settings in effect. The phone field
    // takes numbers only, and the code field takes plain text.
    phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
    codeEdit = PasswordFieldBinder.bindPasswordField(this.findViewById(R.id.forgetPassword_il__verificationCode),
        "验证码", "请输入验证码");
    codeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
    newPasswordEdit = PasswordFieldBinder.bindPasswordField(this.findViewById(R.id.forgetPassword_il_new_password),
        "新密码", "请输入新密码");
    confirmPasswordEdit = PasswordFieldBinder.bindPasswordField(this.findViewById(R.id.forgetPassword_il_again_password),
        "再次输入", "请再次输入新密码");
    // Both password entries are masked through the password text variation.
    newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    this.findViewById(R.id.forgetPassword_btn_ok).setOnClickListener(new ForgetPasswordSubmitListener(this));
    // sendCodeView is kept in a field, so code holding this activity can reach the send-code link
    // after its listener is attached.
    sendCodeView = findViewById(R.id.forgetPassword_tv_verificationcode_send);
    sendCodeView.setOnClickListener(new ForgetPasswordSendCodeListener(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_forgetpassword);
    // initViews must run after setContentView, because every findViewById lookup in it needs the
    // inflated layout.
    this.initViews();
  }
}
