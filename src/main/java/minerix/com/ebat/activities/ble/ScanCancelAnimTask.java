/*
 * Runs on the main thread after a scan failure and pauses the spinner at its current angle;
 * ObjectAnimator.pause needs API 19, hence the lint suppression.
 */
package minerix.com.ebat.activities.ble;

import android.annotation.SuppressLint;

class ScanCancelAnimTask implements Runnable {
    final BleScanCallback scanCallback;

    ScanCancelAnimTask(BleScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    @SuppressLint("NewApi")
    public void run() {
        scanCallback.activity.scanAnimator.pause();
    }
}
