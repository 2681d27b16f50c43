/*
 * Reports the result of a new suggestion. Errors use the handler's toast, and success toasts the
 * reply text and clears the form through the click listener's reference to SuggestActivity.
 */
package minerix.com.ebat.activities.suggest;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;

class SuggestSubmitCallback extends ResultListener<String> {
    final SuggestActivityClickListener owner;
    SuggestSubmitCallback(SuggestActivityClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ResponseHandler responseHandler) {
        responseHandler.showErrorToast();
    }

    @Override
    public void onSuccess(ResponseHandler<String> result) {
        ToastUtils.showShort(result.getErrorText());
        owner.activity.suggestView.clearContent();
    }
}
