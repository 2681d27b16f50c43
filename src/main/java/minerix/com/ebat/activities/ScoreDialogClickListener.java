/*
 * On click, passes the score dialog activity's rootView together with the activity itself to
 * ViewUpdater.update.
 */
package minerix.com.ebat.activities;

import android.view.View;

import minerix.com.ebat.common.util.ViewUpdater;

class ScoreDialogClickListener implements View.OnClickListener {
    final ScoreDialogVActivity activity;

    ScoreDialogClickListener(ScoreDialogVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewUpdater.update(activity.rootView, activity);
    }
}
