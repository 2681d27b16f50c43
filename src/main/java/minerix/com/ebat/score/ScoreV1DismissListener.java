/*
 * Click handler for the V1 dialog's OK text; it dismisses the controller's dialog.
 */
package minerix.com.ebat.score;

import android.view.View;

// 评分V1对话框
class ScoreV1DismissListener implements View.OnClickListener {
    final ScoreV1Controller owner;

    ScoreV1DismissListener(ScoreV1Controller owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
