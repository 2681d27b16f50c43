/*
 * Runs on the main thread when a scan stops normally and pauses the spinner at its current angle,
 * as ScanCancelAnimTask does after a failure.
 */
package minerix.com.ebat.activities.ble;

import android.annotation.SuppressLint;

class StopScanAnimTask implements Runnable {

    final BleScanCallback scanCallback;

    StopScanAnimTask(BleScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    @SuppressLint("NewApi")
    public void run() {
        scanCallback.activity.scanAnimator.pause();
    }
}
