/*
 * Delivers the detail query for one expanded history group. uaiId and position are captured at
 * request time, so applyDetails can check that the group at that position still holds the same
 * suggestion before storing the entries.
 */
package minerix.com.ebat.activities.suggest;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.bean.SuggestMessageDetail;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;

class HistoryDetailsCallback extends ResultListener<SuggestMessageDetail[]> {
    final SuggestHistoryActivity activity;
    final String uaiId;
    final int position;

    HistoryDetailsCallback(SuggestHistoryActivity activity, String uaiId, int position) {
        this.activity = activity;
        this.uaiId = uaiId;
        this.position = position;
    }

    @Override
    public void onError(ResponseHandler responseHandler) {
        responseHandler.showErrorToast();
    }

    @Override
    public void onSuccess(ResponseHandler<SuggestMessageDetail[]> handler) {
        LogUtils.debug(SuggestHistoryActivity.TAG, " " + handler.getErrorText());
        if (handler != null && handler.getData() != null) {
            final SuggestMessageDetail[] details = handler.getData();
            // The adapter is redrawn only when applyDetails reports that it stored at least one
            // entry; an empty array or a mismatched group changes nothing.
            if ((details.length > 0) && activity.applyDetails(uaiId, position, details)) {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
