/*
 * Login screen. It routes button clicks to account/password login through a presenter, to WeChat
 * or QQ third-party login, or to the register and reset-password screens. On creation it inflates
 * the layout, binds the views and asks for location permission. Activity results are passed to the
 * QQ helper. Every finish of this screen, including the one in goToSpaceCup, is followed by
 * registerSelf.
 */
package minerix.com.ebat.activities.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.activities.spacecup.SpaceCupActivity;
import minerix.com.ebat.ui.progress.ProgressHelper;
import minerix.com.ebat.wxapi.WXEntryActivity;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
  /**
   * QQ login helper, created together with the activity object. It receives every result delivered
   * to onActivityResult.
   */
  private QqLoginBase qqLoginHelper = new QqLoginAction(this, this);

  /**
   * Presenter for account/password login. It gets the trimmed entries when the login button is
   * pressed.
   */
  BaseLoginPresenter loginPresenter = new LoginTypeHandler(this, this);
  private EditText accountEdit;
  private EditText passwordEdit;

  /**
   * Loading dialog built in initViews with a "logging in" label. It is null until onCreate has
   * run.
   */
  ProgressHelper loadingDialog;

  /**
   * Leaves login for the space cup screen. FLAG_ACTIVITY_CLEAR_TOP brings up an existing
   * SpaceCupActivity in the task and clears the activities above it. The finish call then also
   * triggers registerSelf.
   */
  final void goToSpaceCup() {
    Intent intent = new Intent(this, SpaceCupActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    this.finish();
  }

  private void initViews() {
    loadingDialog = new ProgressHelper(this, "登录中");
    this.findViewById(R.id.login_tv_findbackthepassword).setOnClickListener(this);
    this.findViewById(R.id.login_btn_login).setOnClickListener(this);
    this.findViewById(R.id.login_tv_register).setOnClickListener(this);
    // Every button is routed to onClick. Buttons without a case there, such as gesture and Weibo,
    // fall into the default branch.
    this.findViewById(R.id.login_btn_gesturelogin).setOnClickListener(this);
    this.findViewById(R.id.login_btn_wechatlogin).setOnClickListener(this);
    this.findViewById(R.id.login_btn_qq).setOnClickListener(this);
    this.findViewById(R.id.login_btn_weibo).setOnClickListener(this);

    this.accountEdit = this.findViewById(R.id.login_et_mobileno);
    this.passwordEdit = this.findViewById(R.id.et_password);
  }

  private void loginWithQq() {
    qqLoginHelper.loginWithQq();
  }

  private void loginWithWechat() {
    // WeChat login is started through WXEntryActivity, which gets a WeChatLoginCallback bound to
    // this activity.
    WXEntryActivity.requestLogin(new WeChatLoginCallback(this), this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    LogUtils.debug("用户密码登录");
    this.initViews();
    // Location permission is requested on every creation of this screen, after the views are
    // bound. PermissionRequestCallback receives the outcome.
    requestLocationPermission();
  }

  private void requestLocationPermission() {
    PermissionUtils.permission(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        .callback(new PermissionRequestCallback(this)).request();
  }

  @Override
  public void finish() {
    super.finish();

    // registerSelf runs after super.finish, so it follows every finish of this screen, not only
    // the one from goToSpaceCup.
    this.registerSelf();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Every activity result is handed to the QQ login helper so it can complete a pending QQ
    // login.
    this.qqLoginHelper.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      // Both entries are trimmed, so leading or trailing spaces never reach the presenter, and an
      // all-space field arrives as an empty string.
      case R.id.login_btn_login: {
        // 使用用户名密码登录
        this.loginPresenter.loginWithPassword(accountEdit.getText().toString().trim(), passwordEdit.getText().toString().trim());
        break;
      }
      case R.id.login_tv_register: {
        // 注册
        this.startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
        break;
      }
      case R.id.login_tv_findbackthepassword: {
        // 找回密码
        this.startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
        break;
      }
      case R.id.login_btn_wechatlogin: {
        //微信登陆按钮
        this.loginWithWechat();
        break;
      }
      case R.id.login_btn_qq: {
        // QQ 登陆按钮
        this.loginWithQq();
        break;
      }
      default: {
        // Do nothing
        break;
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Logs the screen width converted from pixels to dp each time the screen resumes.
    LogUtils.error("LoginActivity--------onResume" + ConvertUtils.px2dp(ScreenUtils.getScreenWidth()));
  }

  /**
   * Launches LoginActivity from any context with a plain intent that carries no extras.
   */
  public static void start(Context context) {
    Intent starter = new Intent(context, LoginActivity.class);
    context.startActivity(starter);
  }
}
