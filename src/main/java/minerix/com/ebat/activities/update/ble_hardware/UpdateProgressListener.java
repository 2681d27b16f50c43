/*
 * Receives BlePatchUpdater callbacks and hands all view work to the activity through
 * runOnUiThread, so the progress and result runnables touch the widgets only on the UI thread.
 */
package minerix.com.ebat.activities.update.ble_hardware;

class UpdateProgressListener implements BlePatchUpdater.ProgressListener {
    final BleHardwUpdateActivity activity;

    UpdateProgressListener(BleHardwUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int total, int current) {
        activity.runOnUiThread(new ProgressRunnable(this, current));
    }

    @Override
    public void onFinished(int state) {
        String msg;
        // State 0 maps to the success text, 10 to the cancel text and any other value to the
        // failure text; UpdateResultRunnable matches these exact strings.
        switch (state) {
            case 0:
                msg = "升级成功";
                break;
            case 10:
                msg = "取消成功";
                break;
            default:
                msg = "升级失败";
                break;
        }

        activity.runOnUiThread(new UpdateResultRunnable(this, msg));
        // After the result is posted, the updater is unregistered and dropped, so the next
        // startUpdate builds a new one and onDestroy finds nothing to stop.
        if (activity.bleUpdater != null) {
            activity.bleUpdater.unregister();
        }
        activity.bleUpdater = null;
    }
}
