/*
 * Posted ten seconds after each list gesture. If the refresh or load-more is still running by
 * then, it is closed as failed so the spinner cannot hang; a reply removes this task first.
 */
package minerix.com.ebat.activities.suggest;

class RefreshTimeoutTask implements Runnable {
    final SuggestHistoryActivity activity;

    RefreshTimeoutTask(SuggestHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.refreshLayout != null && activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.finishRefresh(false);
        }
        if (activity.refreshLayout != null && activity.refreshLayout.isLoading()) {
            activity.refreshLayout.finishLoadmore(false);
        }
    }
}
