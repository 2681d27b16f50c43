/*
 * A menu of password options, currently one row, "修改登录密码" (change login password).
 * PasswordMenuAdapter draws the rows, and PasswordMenuItemClickListener opens
 * ChangeLoginPasswordActivity when position 0 is tapped. The order of entries in data must match
 * the positions the listener switches on.
 */
package minerix.com.ebat.activities.user_info;

import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;

public class ChangePasswordMenuActivity extends BaseActivity {
    private ListView menuList;

    private void initView() {
        TopBarBinder.setupTopBar(this, R.id.changePasswordMenu_top, "修改密码");
        menuList = (ListView) findViewById(R.id.changePasswordMenu_lv);
        List<String> data = new ArrayList<>();
        // This is the only row, so position 0 is the only position the listener acts on.
        data.add("修改登录密码");
        menuList.setAdapter(new PasswordMenuAdapter(this,this, R.layout.listview_item_setting, data));
        menuList.setOnItemClickListener(new PasswordMenuItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepasswordmenu);
        initView();
    }
}
