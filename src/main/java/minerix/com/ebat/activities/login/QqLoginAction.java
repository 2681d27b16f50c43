/*
 * QQ login bound to a LoginActivity. The finished user-info JSON goes to that activity's presenter
 * as the QQ login id.
 */
package minerix.com.ebat.activities.login;

import android.app.Activity;

class QqLoginAction extends QqLoginBase {
    final LoginActivity activity2;

    QqLoginAction(LoginActivity activity1, Activity activity2) {
        super(activity2);
        this.activity2 = activity1;
    }

    @Override
    public void onUserInfoReady(String json) {
        activity2.loginPresenter.loginByQq(json);
    }
}
