/*
 * A settings screen with four rows. Their order sets the positions SettingItemClickListener
 * switches on: account binding, change password, check for updates, and logout or switch account.
 * Logout goes through showLogoutDialog, a confirmation prompt whose confirm action is
 * LogoutClickListener.
 */
package minerix.com.ebat.activities.user_info;

import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.ui.helper.PromptHelper;

public class SettingActivity extends BaseActivity {

    private ListView settingsList;


    private void initView() {
        TopBarBinder.setupTopBar(this, R.id.Setting_top, "");
        settingsList = (ListView) findViewById(R.id.Setting_lv);
        List<String> data = new ArrayList<>();
        data.add("账号绑定");
        data.add("修改密码");
        data.add("检查更新");
        // If these rows are reordered, the cases in SettingItemClickListener must change to match.
        data.add("退出/切换账号");
        settingsList.setAdapter(new SettingAdapter(this,this, R.layout.listview_item_setting, data));
        settingsList.setOnItemClickListener(new SettingItemClickListener(this));
    }

    final void showLogoutDialog() {
        // LogoutClickListener runs only if the user confirms the prompt.
        PromptHelper.showConfirm(this, "是否要退出当前登录", new LogoutClickListener(this), null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_setting);
        initView();
    }
}
