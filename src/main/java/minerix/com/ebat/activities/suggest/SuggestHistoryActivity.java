/*
 * Shows the user's suggestion history as an expandable list inside a SmartRefreshLayout. The list
 * is fetched page by page, and each group's details are fetched on first expansion. The
 * package-visible fields are shared state for the listener and callback classes.
 * HistoryRefreshListener sends requests through loadSuggestList and posts timeoutTask on handler,
 * and each reply removes that task. Details come back through applyDetails, which checks that the
 * group has not moved.
 */
package minerix.com.ebat.activities.suggest;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.commonmodule.ui.view.MyTopBar;
import minerix.com.ebat.R;
import minerix.com.ebat.adapter.SuggestMessageAdapter;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.bean.QuerySuggestMessageBean;
import minerix.com.ebat.bean.QuerySuggestMessageDetailParams;
import minerix.com.ebat.bean.QuerySuggestParams;
import minerix.com.ebat.bean.SuggestMessageBean;
import minerix.com.ebat.bean.SuggestMessageDetail;
import minerix.com.ebat.net.http.request.ApiRequests;
import minerix.com.ebat.ui.ClassicsFooter;
import minerix.com.ebat.ui.ClassicsHeader;
import minerix.com.ebat.ui.DividerItemDecoration;

/**
 * 建议过程信息界面
 */

public class SuggestHistoryActivity extends BaseActivity {
    final static String TAG = SuggestHistoryActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private  MyTopBar topBar;
    private  ClassicsHeader header;
    private  ClassicsFooter footer;
    private ExpandableListView expandableListView;
    SmartRefreshLayout refreshLayout;
    /**
     * Handed by reference to the adapter, so callbacks change this list in place and then notify
     * the adapter.
     */
    List<SuggestMessageBean> messages = new ArrayList<>();
    SuggestMessageAdapter adapter;
    /**
     * The last page reply received. It is null until the first success, which makes isLastPage
     * report true and makes load-more finish without a request.
     */
    QuerySuggestMessageBean pageBean = null;
    Handler handler = new Handler();
    Runnable timeoutTask = new RefreshTimeoutTask(this);

    private void initViews() {
        recyclerView = findViewById(R.id.suggestHistoryRecyclerView);
        topBar = TopBarBinder.setupTopBar(this, R.id.suggestTop, "");
        topBar.setBackSrc(R.drawable.back);
        refreshLayout = findViewById(R.id.gradeSmartrefreshLayout);
        header = findViewById(R.id.refreshHeader);
        footer = findViewById(R.id.refreshFooter);
        expandableListView = findViewById(R.id.helpExpandableListView);
        adapter = new SuggestMessageAdapter(messages, this, expandableListView);
        expandableListView.setAdapter(adapter);
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupExpandListener(new HistoryGroupExpandListener(this, expandableListView, true));
        header.setRefreshHeaderFailed("没有更多数据");
        footer.setrefreshFooterFinishFaild("没有更多数据");
        DividerItemDecoration decoration = new DividerItemDecoration(this, 0, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(2), Color.parseColor("#DDDDDD"));
        int margin = com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(40);
        decoration.setDrawLastItem(false);
        decoration.setMargins(margin,margin);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setHeaderMaxDragRate(1.2f);
        refreshLayout.setFooterMaxDragRate(1.2f);
        refreshLayout.setDragRate(2);
        refreshLayout.setEnableAutoLoadmore(false);
        refreshLayout.setOnRefreshLoadmoreListener(new HistoryRefreshListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_suggest_layout);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When data is already present on return, page 1 is reloaded without the header animation
        // or a timeout. An empty list uses autoRefresh, which shows the header and goes through
        // HistoryRefreshListener.onRefresh.
        if (messages.size() > 0) {
            loadSuggestList("10", "15", "1", true);
        } else {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Rounds total/size up to a page count and reports the last page when page + 1 exceeds it. For
     * example, total 23 and quantity 10 give 2 + 1 = 3 pages, so page 2 is not last (3 > 3 is
     * false) and page 3 is. A missing total or quantity counts as last.
     */
    boolean isLastPage(QuerySuggestMessageBean message) {
        if (message == null || message.getTotal() == null || message.getQuantity() == null) {
            return true;
        }
        int total = Integer.parseInt(message.getTotal());
        int size = Integer.parseInt(message.getQuantity());
        int page = Integer.parseInt(message.getPage());
        int retPage = total / size + ((total % size > 0) ? 1 : 0);
        if (page + 1 > retPage) {
            return true;
        }
        return false;
    }

    void loadSuggestList(String type, final String quantity, final String page, final boolean refresh) {
        ApiRequests.querySuggestions(new QuerySuggestParams(type, quantity, page), new HistoryListCallback(this, refresh));
    }

    void loadDetails(final String uaiId, final int position) {
        if (uaiId == null) {
            return;
        }
        ApiRequests.querySuggestionDetail(new QuerySuggestMessageDetailParams(uaiId), new HistoryDetailsCallback(this, uaiId, position));
    }

    /**
     * Stores the entries into the group at position only if that group still has uaiId, since the
     * list may have been refreshed while the request ran. Null entries and entries whose isSuggest
     * is false are dropped. It returns true only when at least one entry was added.
     */
    boolean applyDetails(String uaiId, int position, SuggestMessageDetail[] details) {
        if (details == null || uaiId == null) {
            return false;
        }
        boolean bUpdate = false;
        SuggestMessageBean msg = null;
        if (position < messages.size()) {
            msg = messages.get(position);
        }
        if (msg != null && !uaiId.equals(msg.getUai_id())) {
            msg = null; // 防止顺序变化
        }
        if (msg != null) {
            // Clearing first replaces the old details instead of doubling them when a group is
            // fetched again.
            if (msg.getDetails() != null) {
                msg.getDetails().clear();
            }
            for (int i = 0; i < details.length; i++) {
                SuggestMessageDetail detail = details[i];
                if (detail == null) {
                    continue;
                }
                if (detail.isSuggest()) {
                    msg.addDetail(detail);
                    bUpdate = true;
                }
            }
        }
        return bUpdate;
    }

    @Override
    protected void onDestroy() {
        // Removing the pending timeout keeps it from touching the refresh layout after the screen
        // is gone.
        handler.removeCallbacks(timeoutTask);
        super.onDestroy();
    }
}
