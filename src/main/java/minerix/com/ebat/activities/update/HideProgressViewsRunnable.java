/*
 * Hides the OBD screen's progress bar, its panel, the percentage label and the tip text.
 * ProgressUpdateTask posts it to the UI thread when its state is reset.
 */
package minerix.com.ebat.activities.update;

import android.view.View;

class HideProgressViewsRunnable implements Runnable {
    final ProgressUpdateTask task;

    HideProgressViewsRunnable(ProgressUpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.progressBar.setVisibility(View.GONE);
        task.activity.progressPanel.setVisibility(View.GONE);
        task.activity.currentUpdateValueView.setVisibility(View.GONE);
        task.activity.updateTipView.setVisibility(View.GONE);
    }
}
