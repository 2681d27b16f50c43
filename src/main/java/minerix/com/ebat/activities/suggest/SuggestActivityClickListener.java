/*
 * Dispatches clicks on the suggestion form by view id. A tap on the root hides the soft keyboard,
 * the history button opens SuggestHistoryActivity, and the submit button validates the text, sends
 * a new suggestion and uploads any picked images. The submit result goes to SuggestSubmitCallback,
 * which reaches the form through this listener's activity field.
 */
package minerix.com.ebat.activities.suggest;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.lzy.imagepicker.bean.ImageItem;

import minerix.com.commonmodule.utils.ImageUtils;
import minerix.com.ebat.R;
import minerix.com.ebat.bean.SuggestMessageParams;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;
import minerix.com.ebat.net.http.request.ApiRequests;
import minerix.com.ebat.ui.SuggestView;

class SuggestActivityClickListener implements View.OnClickListener {
    final SuggestActivity activity;

    SuggestActivityClickListener(SuggestActivity activity) {
        this.activity  = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rootView:
                KeyboardUtils.hideSoftInput(activity);
                break;
            case R.id.historyBtn:
                activity.startActivity(new Intent(activity, SuggestHistoryActivity.class));
                break;
            case R.id.submitMessage:
                if (activity.suggestView != null) {
                    activity.suggestView.hideKeyboard();
                    SuggestView.SuggestData data = activity.suggestView.getData();
                    // A null or blank text stops with a hint toast. Text longer than 3000
                    // characters stops with a range message built from 1 and 3000, so 3001
                    // characters are refused and 3000 pass.
                    if (data.getText() == null || data.getText().trim().equals("")) {
                        ToastUtils.showShort(R.string.descri_suggest_add_tip);
                        break;
                    }
                    if (data.getText().length() > 3000) {
                        ToastUtils.showShort(activity.getString(R.string.errorText0, "1", "3000"));
                        break;
                    }
                    SuggestMessageParams params = new SuggestMessageParams();
                    // A uai_id of "0" is sent for a new suggestion, while
                    // SuggestHistoryDetailActivity sends the existing id when appending.
                    params.setUai_id("0");
                    params.setIntro(data.getText());
                    params.setUai_type("10");
                    ApiRequests.submitSuggestion(params, new SuggestSubmitCallback(this));
                    // Each picked photo goes up through the picture upload (type 90), typed as the suggestion.
                    if (data.getImages() != null) for (ImageItem item : data.getImages()) {
                        // Uploads start right after the submit request, without waiting for its
                        // reply. Each uses the params' uai type "10" and the image compressed to
                        // Base64. Successes are ignored, and only failures toast.
                        ApiRequests.uploadPicture(params.getUai_type(), ImageUtils.compressImageToBase64(item.path), new ResultListener<String>() {
                            public void onError(ResponseHandler handler) { handler.showErrorToast(); }
                            public void onSuccess(ResponseHandler<String> handler) { }
                        });
                    }
                }
                break;
        }
    }
}
