/*
 * Presenter for LoginActivity. It dismisses the activity's loading dialog when any login reply
 * arrives, calls goToSpaceCup on success, and reports "30" as its login type code.
 */
package minerix.com.ebat.activities.login;

import android.content.Context;

class LoginTypeHandler extends BaseLoginPresenter {
    final LoginActivity activity;

    /**
     * context is passed separately to the base class, which casts it to BaseActivity.
     */
    LoginTypeHandler(LoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onLoginFinished() {
        super.onLoginFinished();
        activity.loadingDialog.dismiss();
    }

    @Override
    protected void onLoginSuccess() {
        super.onLoginSuccess();
        activity.goToSpaceCup();
    }

    @Override
    protected String getLoginType() {
        return "30";
    }
}
