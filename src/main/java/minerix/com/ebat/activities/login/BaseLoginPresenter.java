/*
 * Drives sign-in for the login screens. Each entry method passes its input and a prompt text to
 * InputValidator and stops when a check returns false; otherwise it calls requestLogin.
 * requestLogin sends ApiRequests.login with the subclass's getLoginType() code and a
 * PresenterLoginCallback. That callback calls onLoginFinished, then either handleLoginResult or
 * its own error handling. Subclasses hook onLoginFinished and onLoginSuccess.
 */
package minerix.com.ebat.activities.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.net.LoginRequest;
import minerix.com.ebat.net.http.request.ApiRequests;
import minerix.com.ebat.ui.helper.InputValidator;

public abstract class BaseLoginPresenter {
    /**
     * Read by PresenterLoginCallback as well as here; it is cast to BaseActivity to start
     * RegisterActivity, so it must be one.
     */
    Context context;

    public BaseLoginPresenter(Context context) {
        this.context = context;
    }

    public void loginByWeChat(String token) {
        if (InputValidator.isNotEmpty(context, token, "请输入手机号")) {
            // The WeChat token goes through EncodeUtils.urlEncode before sending and is sent with an empty password
            // and type "20".
            String loginId = com.blankj.utilcode.util.EncodeUtils.urlEncode(token);
            requestLogin(loginId, "", LoginDataSource.LOGIN_TYPE_WECHAT);
        }
    }

    public void loginByQq(String loginId) {
        // the login id carries the QQ access token, so it is not written to the log
        LogUtils.debug("QQ登录loginId-------------》");
        if (InputValidator.isNotEmpty(context, loginId, "请输入手机号")) {
            // Follows the same path as WeChat: a URL-encoded id, an empty password and the QQ
            // login type constant.
            requestLogin(com.blankj.utilcode.util.EncodeUtils.urlEncode(loginId), "", LoginDataSource.LOGIN_TYPE_QQ);
        }
    }

    /**
     * Phone and password are sent as entered, with no encoding. The && stops at the first empty
     * field, so only one prompt appears.
     */
    public void loginWithPassword(String phone, String password) {
        if (InputValidator.isNotEmpty(context, phone, "请输入手机号")
                && InputValidator.isNotEmpty(context, password, "请输入密码")) {
            requestLogin(phone, password, LoginDataSource.LOGIN_TYPE_MOBILENO_PASSWORD);
        }
    }




    /**
     * Hook that PresenterLoginCallback calls first on both success and error, before any
     * navigation; it is empty by default.
     */
    protected void onLoginFinished() {

    }

    /**
     * Hook that runs only when handleLoginResult sees the exact success message.
     */
    protected void onLoginSuccess() {

    }

    /**
     * loginType picks the login method, and getLoginType() adds a code from the subclass (for
     * example "30" from LoginTypeHandler).
     */
    public void requestLogin(String loginId, String password, String loginType) {
        ApiRequests.login(loginId, password, loginType, getLoginType(), new PresenterLoginCallback(this));
    }

    /**
     * Dispatches on the exact message text. The bind-phone message opens RegisterActivity with
     * getReturnValue() under EXTRA_RETURN_FIED. The success message calls onLoginSuccess. Any
     * other message is ignored.
     */
    protected void handleLoginResult(LoginRequest response) {
        String authError = response.getLoginMessage();
        if (TextUtils.equals(authError, "请绑定手机号")) {
            Intent intent = new Intent(context, RegisterActivity.class);
            intent.putExtra("EXTRA_RETURN_FIED", response.getReturnValue());
            ((BaseActivity) context).startActivity(intent);
        } else if (TextUtils.equals(authError, "登录成功")) {
            onLoginSuccess();
        }
    }

    /**
     * Supplies the fourth argument of ApiRequests.login.
     */
    protected abstract String getLoginType();
}
