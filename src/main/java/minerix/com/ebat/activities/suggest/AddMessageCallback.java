/*
 * Handles the server reply to appending a message to an existing suggestion. On failure it toasts
 * the server's error text, or a fixed failure string when that text is null or blank. On success
 * it reloads the detail list of the same suggestion and toasts the reply text.
 */
package minerix.com.ebat.activities.suggest;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.ebat.R;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;

class AddMessageCallback extends ResultListener<String> {
    final SuggestHistoryDetailActivity activity;
    final String uaiId;

    AddMessageCallback(SuggestHistoryDetailActivity activity, String uaiId) {
        this.activity = activity;
        this.uaiId = uaiId;
    }

    @Override
    public void onError(ResponseHandler responseHandler) {
        if (responseHandler.getErrorText() != null && !responseHandler.getErrorText().trim().equals("")) {
            ToastUtils.showShort(responseHandler.getErrorText());
        } else {
            ToastUtils.showShort(R.string.descri_add_message_fail);
        }
    }

    @Override
    public void onSuccess(ResponseHandler<String> handler) {
        // The uaiId captured at construction picks which thread is fetched again, so the new
        // message appears without leaving the screen.
        activity.loadDetails(uaiId);
        ToastUtils.showShort(handler.getErrorText());
    }
}
