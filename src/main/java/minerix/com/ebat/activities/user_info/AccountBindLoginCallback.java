/*
 * Connects QQ authorisation to the bind screen: once QqLoginBase hands over the user's openid, it
 * goes to the activity's loginPresenter.loginByQq.
 */
package minerix.com.ebat.activities.user_info;

import android.app.Activity;

import minerix.com.ebat.activities.login.QqLoginBase;

class AccountBindLoginCallback extends QqLoginBase {
    /**
     * AccountBindActivity passes itself for both constructor arguments; this typed reference is
     * what reaches loginPresenter.
     */
    final AccountBindActivity activity3;
    AccountBindLoginCallback(AccountBindActivity activity,Activity activity1) {
        super(activity1);
        this.activity3 = activity;
    }

    @Override
    public void onUserInfoReady(String qqOpenid) {
        activity3.loginPresenter.loginByQq(qqOpenid);
    }
}
