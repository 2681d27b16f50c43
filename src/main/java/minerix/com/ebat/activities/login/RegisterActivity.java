/*
 * Registration screen. It binds the phone, password and code fields, the agreement checkbox, the
 * protocol link, the send-code link and the register button to listeners that receive this
 * activity. The getters give those listeners trimmed entries. The intent extra is read into
 * returnField on creation and on each new intent.
 */
package minerix.com.ebat.activities.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;

public class RegisterActivity extends BaseActivity {
  private EditText phoneEdit;
  private EditText passwordEdit;
  private EditText codeEdit;
  private TextView registerButton;
  /**
   * Value of the EXTRA_RETURN_FIED intent extra. It is null when the extra is absent and is
   * replaced whenever onNewIntent runs.
   */
  String returnField;
  CheckBox protocolCheckBox;

  /**
   * Each getter trims surrounding whitespace, so a field holding only spaces reads as an empty
   * string.
   */
  final String getPhone() {
    return phoneEdit.getText().toString().trim();
  }

  final String getPassword() {
    return passwordEdit.getText().toString().trim();
  }

  final String getVerificationCode() {
    return codeEdit.getText().toString().trim();
  }

  private void initViews() {
    TopBarBinder.setupTopBar(this, R.id.register_topbar, "").setBackSrc(R.drawable.back);

    this.phoneEdit = this.findViewById(R.id.register_et_mobileno);
    this.phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
    this.passwordEdit = this.findViewById(R.id.register_password_et);
    this.codeEdit = this.findViewById(R.id.register_et_verificationcode);
    TextView sendCodeView = (TextView) this.findViewById(R.id.register_tv_verificationcode_send);

    findViewById(R.id.ll_license);
    this.protocolCheckBox = findViewById(R.id.cb);
    // Changes to the agreement checkbox go to AgreementCheckListener, and the protocol button
    // opens a document through OpenDocumentClickListener.
    this.protocolCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
    this.findViewById(R.id.useProtocolBtn).setOnClickListener(new OpenDocumentClickListener(this));
    // The send-code listener receives the link's own text view as well as the activity.
    sendCodeView.setOnClickListener(new RegisterSendCodeListener(this, sendCodeView));

    this.registerButton = this.findViewById(R.id.register_tv_register);
    this.registerButton.setOnClickListener(new RegisterSubmitListener(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    this.setContentView(R.layout.activity_register);
    super.onCreate(savedInstanceState);
    // The intent is read before initViews, so returnField is set before any listener is attached.
    handleIntent(getIntent());
    this.initViews();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    // A new intent delivered to a running instance replaces returnField before the super call.
    handleIntent(intent);
    super.onNewIntent(intent);
  }

  private void handleIntent(Intent intent) {
    returnField = intent.getStringExtra("EXTRA_RETURN_FIED");
  }
}
