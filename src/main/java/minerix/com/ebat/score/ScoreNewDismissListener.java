/*
 * Click handler for the OK button; it dismisses the controller's current dialog.
 */
package minerix.com.ebat.score;

import android.view.View;

// 评分New对话框
class ScoreNewDismissListener implements View.OnClickListener {
    final ScoreNewController owner;

    ScoreNewDismissListener(ScoreNewController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
