/*
 * Posted to the UI thread by ProgressTask.resetState. Hides the progress bar, its panel, the
 * percent label and the tip text with GONE, so they give up their layout space.
 */
package minerix.com.ebat.activities.update;

import android.view.View;

class HideProgressViewsTask implements Runnable {
    final ProgressTask progressTask;
    @Override
    public void run() {
        progressTask.activity.progressBar.setVisibility(View.GONE);
        progressTask.activity.progressPanel.setVisibility(View.GONE);
        progressTask.activity.currentUpdateValueText.setVisibility(View.GONE);
        progressTask.activity.updateTipText.setVisibility(View.GONE);
    }

    HideProgressViewsTask(ProgressTask task) {
        progressTask = task;
    }
}
