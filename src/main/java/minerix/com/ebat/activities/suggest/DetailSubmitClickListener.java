/*
 * Drives the two-step append button on the detail screen, using the activity's addingMode flag as
 * the state kept between clicks.
 */
package minerix.com.ebat.activities.suggest;

import android.view.View;

import minerix.com.ebat.ui.SuggestView;

class DetailSubmitClickListener implements View.OnClickListener {
    final SuggestHistoryDetailActivity activity;
    DetailSubmitClickListener(SuggestHistoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 首次点击进入追加模式，再次点击提交追加的内容
        if (!activity.addingMode) {
            activity.addingMode = true;
            activity.submitButton.setText("提交");
            activity.suggestView.setContentHint("追加的内容");
            activity.suggestView.setVisibility(View.VISIBLE);
        } else {
            // In adding mode the text is sent only when it is not blank, but the mode is reset
            // either way, so submitting empty input just closes it.
            SuggestView.SuggestData data = activity.suggestView.getData();
            if (data.getText() != null && !data.getText().trim().equals("")) {
                activity.submitAddMessage(activity.uaiId, data.getText());
            }
            activity.resetAddMode();
        }
    }
}
