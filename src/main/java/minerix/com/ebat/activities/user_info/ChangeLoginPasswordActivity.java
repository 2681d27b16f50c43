/*
 * A form for changing the login password. PasswordFieldBinder sets up three password inputs: old
 * password, new password and confirmation. The OK button's ChangePasswordClickListener reads these
 * fields straight from this activity, validates them and sends the request. ChangePasswordCallback
 * closes the activity on success.
 */
package minerix.com.ebat.activities.user_info;

import android.os.Bundle;
import android.widget.EditText;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.ui.helper.PasswordFieldBinder;

public class ChangeLoginPasswordActivity extends BaseActivity {
    /**
     * These hold the EditText each bindPasswordField call returns; the click listener reads their
     * text on every tap.
     */
    EditText oldPasswordLayout;
    EditText newPasswordLayout;
    EditText confirmPasswordLayout;

    private void initView() {
        TopBarBinder.setupTopBar(this, R.id.changePassword_top, "");
        // Each call receives the included layout view, a label and a hint, and returns the input
        // field inside it.
        oldPasswordLayout=PasswordFieldBinder.bindPasswordField(findViewById(R.id.changePassword_il_old_password),"旧密码","请输入旧密码");
        newPasswordLayout=PasswordFieldBinder.bindPasswordField(findViewById(R.id.changePassword_il_new_password),"新密码","请输入新密码");
        confirmPasswordLayout= PasswordFieldBinder.bindPasswordField(findViewById(R.id.changePassword_il_confirm_password),"确认密码","请再次输入新密码");
        // The listener is attached after the three fields are assigned, because onClick reads all
        // of them.
        findViewById(R.id.changePassword_btn_ok).setOnClickListener(new ChangePasswordClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changeloginpassword);
        initView();
    }
}
