/*
 * Routes a login reply back to its BaseLoginPresenter. Both outcomes first call onLoginFinished,
 * so a subclass can close progress UI before any navigation. Success hands the reply to
 * handleLoginResult. Failure either moves on to registration, shows the forced sign-out dialog, or
 * shows the error text as a toast.
 */
package minerix.com.ebat.activities.login;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.bean.json.LoginResponseInfo;
import minerix.com.ebat.net.LoginRequest;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;

class PresenterLoginCallback extends ResultListener<LoginResponseInfo> {
    final BaseLoginPresenter presenter;

    PresenterLoginCallback(BaseLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(ResponseHandler response) {
        presenter.onLoginFinished();
        // A non-empty return value takes precedence over the error code. It goes to
        // RegisterActivity under the same extra key handleLoginResult uses, and no message is
        // shown.
        if(!TextUtils.isEmpty(response.getReturnValue())){
            Intent intent = new Intent(presenter.context, RegisterActivity.class);
            intent.putExtra("EXTRA_RETURN_FIED", response.getReturnValue());
            ((BaseActivity)presenter.context).startActivity(intent);
        }else{
            LogUtils.debug("显示对话框-------------------------------》");
            // Codes 9001 and 9002 get the blocking sign-out prompt; any other error becomes a long
            // toast.
            if (LoginErrorHelper.isForcedLogout(response.getErrorCode())) {
                LoginErrorHelper.showForcedLogoutDialog((BaseActivity) presenter.context, response.getErrorText());
            } else {
                ToastUtils.showLong(response.getErrorText());
            }
        }

    }

    @Override
    public void onSuccess(ResponseHandler<LoginResponseInfo> r) {
        presenter.onLoginFinished();
        // The cast assumes the reply object is a LoginRequest; any other ResponseHandler type
        // would throw ClassCastException here.
        LoginRequest response = (LoginRequest) r;
        presenter.handleLoginResult(response);
    }


}
