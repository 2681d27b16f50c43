/*
 * Opens the screen for the tapped settings row by position. 0 opens account binding, 1 opens the
 * password form, and 2 opens the update menu. 3 asks for logout confirmation instead of leaving at
 * once.
 */
package minerix.com.ebat.activities.user_info;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import minerix.com.ebat.activities.update.UpdateMenuActivity;

class SettingItemClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity activity;

    SettingItemClickListener(SettingActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                //账号绑定
                activity.startActivity(new Intent(activity,AccountBindActivity.class));
                break;
            case 1:
                //修改密码
                activity.startActivity(new Intent(activity,ChangeLoginPasswordActivity.class));
                break;
            case 2:
                activity.startActivity(new Intent(activity,UpdateMenuActivity.class));
                break;
            case 3:
                //退出
                activity.showLogoutDialog();
                break;
            // Positions beyond 3 are ignored.
            default:
                break;
        }
    }
}
