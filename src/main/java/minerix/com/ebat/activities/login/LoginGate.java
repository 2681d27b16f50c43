/*
 * Gate for actions that need a session. requireLogin reads the stored login id and key from
 * LoginDataSource. With no key, it shows a blocking prompt; with a key, it logs in again through
 * ApiRequests.login. It passes itself and the activity to RestartLoginClickListener or
 * LoginResponseCallback, and subclasses supply the abstract result hooks.
 */
package minerix.com.ebat.activities.login;

import android.app.Dialog;
import android.text.TextUtils;

import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.net.http.request.ApiRequests;
import minerix.com.ebat.ui.helper.PromptHelper;

/**
 * 登陆门,只有用户登陆后才会进行后续操作
 */
public abstract class LoginGate{

    protected abstract void onLoginResult(BaseActivity activity, String errorMessage);
    protected abstract void onLoginError(String errorMessage);
    public abstract void onLoginReady();

    public void requireLogin(final BaseActivity activity){
        final String phone = LoginDataSource.getINSTANCE().getLoginId();
        String key = LoginDataSource.getINSTANCE().getPowerKey();
        // An empty or null key means nothing is stored. The prompt cannot be dismissed by an
        // outside touch or the back key, so only its button leads on.
        if(TextUtils.isEmpty(key)){
            Dialog dialog = PromptHelper.showPrompt(activity, "您没有登录，请先登录", new RestartLoginClickListener(this, activity));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return;
        }else{
            // The stored key is sent in the password position, with the codes "50" and "10".
            ApiRequests.login(phone, key, "50", "10", new LoginResponseCallback(this, activity));
        }


    }


}
