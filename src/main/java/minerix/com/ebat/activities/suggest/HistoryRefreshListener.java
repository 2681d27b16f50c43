/*
 * Turns gestures into list requests. A refresh always asks for page 1 with quantity 15 and
 * replaces the list. Load-more asks for the page after the one stored in pageBean, with its
 * quantity, and appends the result.
 */
package minerix.com.ebat.activities.suggest;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

class HistoryRefreshListener implements OnRefreshLoadmoreListener {
    final SuggestHistoryActivity activity;
    HistoryRefreshListener(SuggestHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (activity.pageBean != null && activity.pageBean.getPage() != null) {
            int currentPage = Integer.parseInt(activity.pageBean.getPage());
            if (!activity.isLastPage(activity.pageBean)) {
                activity.loadSuggestList("10", activity.pageBean.getQuantity(), (currentPage + 1) + "", false);
            } else {
                // When there is nothing more to load, no request is sent and the footer is closed
                // as successful after a 10 ms delay.
                refreshLayout.finishLoadmore(10, true);
            }
        } else {
            refreshLayout.finishLoadmore(10, true);
        }
        // Each gesture re-arms a 10-second timeout, so a reply that never arrives still ends the
        // gesture.
        activity.handler.removeCallbacks(activity.timeoutTask);
        activity.handler.postDelayed(activity.timeoutTask, 10000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.loadSuggestList("10", "15", "1", true);
        activity.handler.removeCallbacks(activity.timeoutTask);
        activity.handler.postDelayed(activity.timeoutTask, 10000);
    }
}
