/*
 * Hosts the new-suggestion form. The root view, the submit button and the history button all share
 * one SuggestActivityClickListener, which reads the form through the package-visible suggestView
 * field. Activity results are forwarded to suggestView. Touch events are offered to the window
 * before the activity's own onTouchEvent.
 */
package minerix.com.ebat.activities.suggest;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.commonmodule.ui.view.MyTopBar;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.ui.SuggestView;

/**
 * 意见反馈界面
 */

public class SuggestActivity extends BaseActivity {
    private  View rootView;
    private  MyTopBar topBar;
    private  View submitView;
    private  View historyView;
    /**
     * Created during field initialization, before onCreate, so initViews can attach this one
     * instance to all three views.
     */
    private  View.OnClickListener clickListener = new SuggestActivityClickListener(this);
    SuggestView suggestView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest_layout);
        initViews();
    }

    private void initViews(){
        rootView=findViewById(R.id.rootView);
        topBar = TopBarBinder.setupTopBar(this, R.id.suggestTop, "");
        topBar.setBackSrc(R.drawable.back);
        submitView=findViewById(R.id.submitMessage);
        suggestView=findViewById(R.id.mSuggestView);
        historyView=findViewById(R.id.historyBtn);
        rootView.setOnClickListener(clickListener);
        submitView.setOnClickListener(clickListener);
        historyView.setOnClickListener(clickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 先交给窗口分发，未被消费时再由 Activity 自己处理
        if(getWindow().superDispatchTouchEvent(ev)){
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to suggestView after the base class has seen it.
        suggestView.handlePickerResult(requestCode, resultCode, data);
    }
}
