/*
 * Handles the registration reply for RegisterSubmitListener. A failure shows the server error text
 * on the register screen. A success finishes all activities via MyApplication and opens
 * SpaceCupActivity.
 */
package minerix.com.ebat.activities.login;

import android.content.Intent;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.activities.spacecup.SpaceCupActivity;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.json.LoginResponseInfo;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;

class RegisterCallback extends ResultListener<LoginResponseInfo> {
    final RegisterSubmitListener parent;

    RegisterCallback(RegisterSubmitListener parent) {
        this.parent = parent;
    }

    @Override
    public void onError(ResponseHandler response) {
        LogUtils.debug("注册失败");
        parent.activity.showMessage(response.getErrorText());

    }

    @Override
    public void onSuccess(ResponseHandler<LoginResponseInfo> response) {
        LogUtils.debug("注册成功");
        // The finish happens before startActivity, and the intent is still built from
        // parent.activity, which was captured when the listener was created.
        MyApplication.finishAllActivities();
        parent.activity.startActivity(new Intent(parent.activity, SpaceCupActivity.class));

    }

}
