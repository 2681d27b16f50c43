/*
 * Shows the message thread of one suggestion, whose id comes from the intent extra
 * EXTRA_UAI_ID_KEY, and lets the user append a message. onCreate and onNewIntent read the id.
 * onStart fetches details through loadDetails, and DetailListCallback fills the shared details
 * list that HistoryAdapter displays. The append button toggles addingMode through
 * DetailSubmitClickListener, which calls submitAddMessage, and AddMessageCallback then reloads the
 * thread.
 */
package minerix.com.ebat.activities.suggest;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.commonmodule.ui.view.MyTopBar;
import minerix.com.ebat.ActivityAnimator;
import minerix.com.ebat.R;
import minerix.com.ebat.adapter.HistoryAdapter;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.bean.QuerySuggestMessageDetailParams;
import minerix.com.ebat.bean.SuggestMessageDetail;
import minerix.com.ebat.bean.SuggestMessageParams;
import minerix.com.ebat.net.http.request.ApiRequests;
import minerix.com.ebat.ui.DividerItemDecoration;
import minerix.com.ebat.ui.SuggestView;

/**
 * 历史反馈详细显示界面
 */

public class SuggestHistoryDetailActivity extends BaseActivity {
    final static String TAG = SuggestHistoryDetailActivity.class.getSimpleName();
    /**
     * The key is prefixed with this class's full name, so callers must pass the id under this
     * constant.
     */
    public final static String EXTRA_UAI_ID_KEY = SuggestHistoryDetailActivity.class.getName() + ".EXTRA_VALUE_UAD_UAIID";
    TextView submitButton;
    TextView titleView;
    private RecyclerView recyclerView;
    private MyTopBar topBar;
    String uaiId;
    SuggestView suggestView;
    HistoryAdapter adapter;
    /**
     * When false, the button shows the append label and the input is hidden. When true, the input
     * is open and the next click submits.
     */
    boolean addingMode = false;
    /**
     * Handed by reference to HistoryAdapter, so DetailListCallback updates the view by mutating
     * this list.
     */
    List<SuggestMessageDetail> details = new ArrayList<>();

    private void initViews() {
        recyclerView = findViewById(R.id.suggestRecyclerView);
        topBar = TopBarBinder.setupTopBar(this, R.id.suggestTop, getString(R.string.mysugeest_sugeest_title));
        topBar.setBackgroundColor(Color.WHITE);
        submitButton = findViewById(R.id.submitAddMessage);
        titleView = findViewById(R.id.suggestTitle);
        suggestView = findViewById(R.id.mHistorySuggestView);
        adapter = new HistoryAdapter(recyclerView, details, this);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 0, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(20), Color.parseColor("#FFFFFF")));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        submitButton.setOnClickListener(new DetailSubmitClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_suggest_detail_layout);
        initViews();
        readIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityAnimator.clearTransition(this);
    }

    /**
     * Returns the screen to its non-adding state, with the keyboard hidden, the button label back
     * to the append text and the input hidden. It runs after every second click, whether or not
     * anything was sent.
     */
    final void resetAddMode() {
        suggestView.hideKeyboard();
        addingMode = false;
        submitButton.setText("追加");
        suggestView.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 先交给窗口分发，未被消费时再由 Activity 自己处理
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        suggestView.handlePickerResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        readIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Details are fetched on every start, so returning to the screen reads the thread again.
        loadDetails(uaiId);
    }

    private void readIntent(Intent intent) {
        uaiId = intent.getStringExtra(EXTRA_UAI_ID_KEY);
    }

    /**
     * The parameter shadows the field, so callers choose which suggestion to load; a null id sends
     * no request.
     */
    final void loadDetails(String uaiId) {
        if (uaiId == null) {
            return;
        }
        ApiRequests.querySuggestionDetail(
                new QuerySuggestMessageDetailParams(uaiId),
                new DetailListCallback(this));
    }

    /**
     * Sends the appended text with the existing uai_id and type "10". A blank text only shows the
     * hint toast, and a null id does nothing.
     */
    void submitAddMessage(String uaiId, String text) {
        if (uaiId == null) {
            return;
        }
        if (text == null || text.trim().equals("")) {
            ToastUtils.showShort(R.string.descri_suggest_add_tip);
            return;
        }
        SuggestMessageParams params = new SuggestMessageParams();
        params.setUai_id(uaiId);
        params.setIntro(text);
        params.setUai_type("10");
        ApiRequests.submitSuggestion(params, new AddMessageCallback(this, uaiId));
    }
}
