/*
 * Close handler for the score dialog screen: a click finishes that activity, so the dialog screen
 * goes away.
 */
package minerix.com.ebat.activities;

import android.view.View;

class ScoreDialogCloseListener implements View.OnClickListener {
    final ScoreDialogVActivity activity;

    ScoreDialogCloseListener(ScoreDialogVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
