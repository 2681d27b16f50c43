/*
 * Receives one page of the suggestion history and ends the pull-to-refresh or load-more gesture
 * that asked for it. Both paths first cancel the activity's pending timeout task, so it cannot
 * later close the gesture a second time as failed. The refresh flag chosen by the caller decides
 * whether the page replaces the list or is appended to it.
 */
package minerix.com.ebat.activities.suggest;

import minerix.com.ebat.bean.QuerySuggestMessageBean;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;

class HistoryListCallback extends ResultListener<QuerySuggestMessageBean> {
    final SuggestHistoryActivity activity;
    final boolean refresh;

    HistoryListCallback(SuggestHistoryActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onError(ResponseHandler responseHandler) {
        // 1,取消超时任务
        activity.handler.removeCallbacks(activity.timeoutTask);
        // 2,结束刷新控件
        if (activity.refreshLayout != null && activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.finishRefresh(false);
        }
        if (activity.refreshLayout != null && activity.refreshLayout.isLoading()) {
            activity.refreshLayout.finishLoadmore(false);
        }
        // 3,错误提示
        responseHandler.showErrorToast();
    }

    @Override
    public void onSuccess(ResponseHandler<QuerySuggestMessageBean> handler) {
        // 1,取消超时任务
        activity.handler.removeCallbacks(activity.timeoutTask);
        // 2,处理数据
        if (handler != null && handler.getData() != null) {
            // The whole reply is kept as pageBean, which HistoryRefreshListener reads to work out
            // the next page number and quantity.
            activity.pageBean = handler.getData();
            if (activity.pageBean.getAdvicedata() != null) {
                if (refresh) {
                    activity.messages.clear();
                }
                activity.messages.addAll(activity.pageBean.getAdvicedata());
                activity.adapter.notifyDataSetChanged();
            }
            // Load-more is marked finished once the last page is reached, so the footer stops
            // offering more; see isLastPage for the arithmetic.
            if (activity.isLastPage(activity.pageBean)) {
                activity.refreshLayout.setLoadmoreFinished(true);
            } else {
                activity.refreshLayout.setLoadmoreFinished(false);
            }
        }
        // 3,结束刷新控件
        if (activity.refreshLayout != null && activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.finishRefresh(true);
        }
        if (activity.refreshLayout != null && activity.refreshLayout.isLoading()) {
            activity.refreshLayout.finishLoadmore(true);
        }
    }
}
