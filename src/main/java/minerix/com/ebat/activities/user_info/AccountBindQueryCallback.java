/*
 * Handles the server's bind-list reply: each entry's type marks one row of activity.bindFlags as
 * bound, and then the list redraws. On error, only a forced-logout code gets a response, a dialog
 * with the server's text; other errors are ignored.
 */
package minerix.com.ebat.activities.user_info;

import android.text.TextUtils;

import java.util.ArrayList;

import minerix.com.ebat.activities.login.LoginErrorHelper;
import minerix.com.ebat.bean.json.AccountBindInfo;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;

class AccountBindQueryCallback extends ResultListener<ArrayList<AccountBindInfo>> {
    final AccountBindActivity activity;
    AccountBindQueryCallback(AccountBindActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onError(ResponseHandler response) {
        // Forced logout is the only error shown here, because a failed status query leaves the
        // rows at their current flags.
        if(LoginErrorHelper.isForcedLogout(response.getErrorCode())){
            LoginErrorHelper.showForcedLogoutDialog(activity,response.getErrorText());
        }
    }

    @Override
    public void onSuccess(ResponseHandler<ArrayList<AccountBindInfo>> response) {
        // Type "20" sets row 0 (QQ) and type "10" sets row 1 (WeChat); other types are skipped.
        // For example, a reply holding one entry of type "10" leaves bindFlags as {false, true},
        // so only the WeChat row shows as bound.
        for (AccountBindInfo item : response.getData()) {
            if (TextUtils.equals(item.getType(), "20")) {
                activity.bindFlags[0] = true;
                // Once an entry matches the first type, continue skips the second comparison.
                continue;
            }
            if (TextUtils.equals(item.getType(), "10")) {
                activity.bindFlags[1] = true;
            }
        }
        // The redraw is needed because the adapter reads bindFlags only inside convert.
        activity.adapter.notifyDataSetChanged();
    }
}
