/*
 * Fills the detail screen from a detail query reply. Errors become the handler's own toast. A
 * non-empty array sets the title from the first entry, replaces the activity's shared details list
 * and refreshes the adapter.
 */
package minerix.com.ebat.activities.suggest;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.bean.SuggestMessageDetail;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;

class DetailListCallback extends ResultListener<SuggestMessageDetail[]> {
    final SuggestHistoryDetailActivity activity;

    DetailListCallback(SuggestHistoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ResponseHandler responseHandler) {
        responseHandler.showErrorToast();
    }

    @Override
    public void onSuccess(ResponseHandler<SuggestMessageDetail[]> handler) {
        LogUtils.debug(SuggestHistoryDetailActivity.TAG, " " + handler.getErrorText());
        if (handler != null && handler.getData() != null) {
            final SuggestMessageDetail[] details = handler.getData();
            // An empty array leaves the title and the list as they were, so an empty reply never
            // blanks the screen.
            if (details.length > 0) {
                if (activity.titleView != null && details[0] != null) {
                    activity.titleView.setText(details[0].getUad_title());
                }
                // Clearing first makes each reply replace the previous entries instead of
                // appending to them.
                activity.details.clear();
                for (int i = 0; i < details.length; i++) {
                    activity.details.add(details[i]);
                }
                activity.adapter.refresh();
            }
        }
    }
}
