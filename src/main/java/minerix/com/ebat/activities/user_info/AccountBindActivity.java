/*
 * Shows a two-row list for linking third-party accounts to the current user, with QQ at position 0
 * and WeChat at position 1, and marks the rows that are already linked. onCreate builds the list
 * and then asks the server for the bind list. AccountBindQueryCallback fills bindFlags and redraws
 * the list. AccountBindAdapter and AccountBindItemClickListener read bindFlags and bindMessages by
 * row position, so both arrays must stay aligned with the rows. QQ binding runs through
 * loginCallback, whose result comes back via onActivityResult. WeChat binding runs through
 * WXEntryActivity.requestAuth. Both paths end in loginPresenter.
 */
package minerix.com.ebat.activities.user_info;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.activities.login.BaseLoginPresenter;
import minerix.com.ebat.activities.login.QqLoginBase;
import minerix.com.ebat.net.http.request.ApiRequests;
import minerix.com.ebat.wxapi.WXEntryActivity;

public class AccountBindActivity extends BaseActivity {

    /**
     * Toast text for a row that is already bound, indexed by list position.
     */
    String[] bindMessages;
    /**
     * Indexed by list position; after initView, only AccountBindQueryCallback writes to it,
     * setting entries to true.
     */
    boolean[] bindFlags;
    com.zhy.adapter.abslistview.CommonAdapter<String> adapter;
    /**
     * Created in field initializers, so the activity is passed in before onCreate runs; it is
     * given once as owner and once as the Activity the QQ base class needs.
     */
    QqLoginBase loginCallback = new AccountBindLoginCallback(this, this);
    BaseLoginPresenter loginPresenter = new AccountBindLoginPresenter(this, this);

    private void loadBindState() {
        queryBindInfo();
    }

    private void initView() {
        TopBarBinder.setupTopBar(this, R.id.accountBind_top, "");
        ListView listView = (ListView) findViewById(R.id.accountBind_lv);
        List<String> datas = new ArrayList<>();
        // The two empty entries only make the list two rows long; each row's text comes from
        // titles and bindFlags in the adapter.
        datas.add("");
        datas.add("");
        final String[] titles = {"QQ", "微信"};
        bindMessages = new String[]{"您已经绑定过QQ了", "您已经绑定过微信了"};
        // Must be set before the adapter is attached, because convert reads bindFlags on the first
        // draw.
        bindFlags=new boolean[]{false,false};
        adapter = new AccountBindAdapter(this,this, R.layout.listview_item_accountbind, datas,titles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AccountBindItemClickListener(this));
    }

    final void bindWeChat() {
        WXEntryActivity.requestAuth(new WeChatBindCallback(this), this);
    }

    private void queryBindInfo() {
        ApiRequests.getAccountBindList(new AccountBindQueryCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes, unfiltered, to loginCallback, which handles the QQ authorisation
        // started by loginWithQq.
        loginCallback.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_accountbind);
        initView();
        // Asks for the bind list on creation; onResume asks again, so the rows refresh when the
        // user comes back to this screen.
        loadBindState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        queryBindInfo();
    }
}
