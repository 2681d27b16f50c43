package minerix.com.ebat.activities.update;

/**
 * Shows the update progress (0..1) on the activity's bar and percent label, moving the label
 * along the bar.
 */
class UpdateProgressRunnable implements Runnable {

    final BleUpdateListener listener;
    final float progress;
    final float inGroupProgress;

    UpdateProgressRunnable(BleUpdateListener listener, float progress, float inGroupProgress) {
        this.listener = listener;
        this.progress = progress;
        this.inGroupProgress = inGroupProgress;
    }

    @Override
    public void run() {
        BleUpdateActivity activity = listener.activity;
        int percent = Math.round(progress * 100);
        activity.progressBar.setMax(100);
        activity.progressBar.setProgress(percent);
        activity.currentUpdateValueText.setText(percent + "%");
        listener.setViewTranslationX(activity.currentUpdateValueText, activity.progressBar.getWidth(), progress);
    }
}
