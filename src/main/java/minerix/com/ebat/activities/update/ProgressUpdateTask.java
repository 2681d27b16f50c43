/*
 * Upgrade task for the OBD screen that draws progress into that screen's views and supplies the
 * versions and device type the base task asks for.
 */
package minerix.com.ebat.activities.update;

class ProgressUpdateTask extends SilentUpdateTask {
    final float startValue;
    final float endValue;
    final OBDUpdateActivity activity;

    ProgressUpdateTask(OBDUpdateActivity activity, String initialProgress, float startValue, float endValue) {
        super(initialProgress);
        this.activity = activity;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    protected void onProgress(int progress) {
        activity.progressBar.setMax(100);
        activity.progressBar.setProgress(progress);
        activity.currentUpdateValueView.setText(progress + "%");
        // The percentage label follows the bar: with a 400 px bar at 25 percent, it moves 400 ×
        // 0.25 = 100 px.
        activity.setViewTranslationX(activity.currentUpdateValueView, activity.progressBar.getWidth(), progress / 100f);
    }
    @Override
    protected void onError(String errMsg) {

    }

    @Override
    protected byte getDeviceType() {
        return 2;
    }

    /**
     * Reports the third constructor argument as the latest version and the fourth as the current
     * one.
     */
    @Override
    protected float getLatestVersion() {
        return startValue;
    }

    @Override
    protected float getCurrentVersion() {
        return endValue;
    }

    @Override
    protected void resetState() {
        activity.runOnUiThread(new HideProgressViewsRunnable(this));
    }
}
