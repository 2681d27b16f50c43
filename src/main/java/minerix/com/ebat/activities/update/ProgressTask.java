/*
 * Extends SilentUpdateTask: the base receives the firmware path, version and device-type queries
 * are answered from constructor values, and percent progress is mirrored onto
 * BleSilentUpdateActivity.
 */
package minerix.com.ebat.activities.update;

class ProgressTask extends SilentUpdateTask {

    final BleSilentUpdateActivity activity;

    @Override
    protected float getLatestVersion() {
        return this.minValue;
    }

    @Override
    protected float getCurrentVersion() {
        return this.maxValue;
    }

    final float minValue;
    final float maxValue;

    /**
     * The device type is fixed at 1 for every instance.
     */
    @Override
    protected byte getDeviceType() {
        return 1;
    }

    @Override
    protected void onError(String message) {
    }

    @Override
    protected void onProgress(int percent) {
        // Max is set to 100 on each call so the percent maps directly onto the bar; 40 gives a 40%
        // label and a 0.4 offset factor.
        activity.progressBar.setMax(100);
        activity.progressBar.setProgress(percent);
        activity.currentUpdateValueText.setText(percent + "%");
        activity.setViewTranslationX(activity.currentUpdateValueText, activity.progressBar.getWidth(), (float) percent / 100);
    }

    @Override
    protected void resetState() {
        // Uses runOnUiThread so the views are changed on the UI thread whatever thread calls
        // resetState.
        activity.runOnUiThread(new HideProgressViewsTask(this));
    }


    ProgressTask(BleSilentUpdateActivity activity, String firmwareFilePath, float minValue, float maxValue) {
        super(firmwareFilePath);
        this.activity = activity;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }
}
