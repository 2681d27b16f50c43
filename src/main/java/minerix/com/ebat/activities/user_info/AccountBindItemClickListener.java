/*
 * On a tap, a row that is already bound shows its message and stops; otherwise position 0 starts
 * QQ authorisation and position 1 starts WeChat authorisation.
 */
package minerix.com.ebat.activities.user_info;

import android.view.View;
import android.widget.AdapterView;

import com.blankj.utilcode.util.ToastUtils;

class AccountBindItemClickListener implements AdapterView.OnItemClickListener {
    final AccountBindActivity activity;
    AccountBindItemClickListener(AccountBindActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The early return keeps a row the last query reported as bound from starting a new
        // binding.
        if (activity.bindFlags[position]) {
            ToastUtils.showShort(activity.bindMessages[position]);
            return;
        }
        // Positions other than 0 and 1 fall through the switch and do nothing.
        switch (position) {
            case 0:
                //点击QQ
                activity.loginCallback.loginWithQq();
                break;
            case 1:
                //点击微信
                activity.bindWeChat();
                break;
        }
    }
}
