/*
 * Applies one progress value on the UI thread: sets the bar's maximum to 100, sets the bar and the
 * percentage label, and shifts the label. For example, 40 on a 500 px bar shows "40%" moved 200
 * px.
 */
package minerix.com.ebat.activities.update.ble_hardware;

class ProgressRunnable implements Runnable {
    final UpdateProgressListener updater;
    final int progress;

    ProgressRunnable(UpdateProgressListener updater, int progress) {
        this.updater = updater;
        this.progress = progress;
    }

    @Override
    public void run() {
        updater.activity.progressBar.setMax(100);
        updater.activity.progressBar.setProgress(progress);
        updater.activity.currentUpdateValueView.setText(progress + "%");
        updater.activity.animateTranslation(updater.activity.currentUpdateValueView, updater.activity.progressBar.getWidth(), progress / 100f);
    }
}
