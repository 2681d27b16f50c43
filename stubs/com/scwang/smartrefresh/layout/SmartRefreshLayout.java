// Stand-in for SmartRefreshLayout 1.x (not served): a vertical layout of header, content and
// footer (first and last child when there are three or more) that keeps the refresh / load-more
// state, calls the listener when a refresh or load starts and shows the header while refreshing
// and the footer while loading. No drag gestures: autoRefresh() starts a refresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private OnRefreshLoadmoreListener listener;
    private boolean refreshing;
    private boolean loading;
    private boolean loadmoreFinished;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showParts();
    }

    private void showParts() {
        if (getChildCount() >= 3) {
            getChildAt(0).setVisibility(refreshing ? View.VISIBLE : View.GONE);
            getChildAt(getChildCount() - 1).setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout setHeaderMaxDragRate(float rate) {
        return this;
    }

    @Override
    public RefreshLayout setFooterMaxDragRate(float rate) {
        return this;
    }

    @Override
    public RefreshLayout setDragRate(float rate) {
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadmore(boolean enable) {
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmoreWhenContentNotFull(boolean enable) {
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        refreshing = false;
        showParts();
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore(boolean success) {
        loading = false;
        showParts();
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore(int delayed, boolean success) {
        postDelayed(() -> finishLoadmore(success), delayed);
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing || loading) {
            return false;
        }
        refreshing = true;
        showParts();
        if (listener != null) {
            listener.onRefresh(this);
        }
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }
}
