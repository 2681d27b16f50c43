/*
 * Reuses BaseLoginPresenter's QQ and WeChat login calls for the bind screen, changing only the
 * fixed type code returned from getLoginType.
 */
package minerix.com.ebat.activities.user_info;

import android.content.Context;

import minerix.com.ebat.activities.login.BaseLoginPresenter;

class AccountBindLoginPresenter extends BaseLoginPresenter {
    final AccountBindActivity activity;
    /**
     * The context given to the base presenter is the same activity held here.
     */
    AccountBindLoginPresenter(AccountBindActivity activity,Context context) {
        super(context);
        this.activity=activity;
    }
    @Override
    protected String getLoginType() {
        return "40";
    }
}
