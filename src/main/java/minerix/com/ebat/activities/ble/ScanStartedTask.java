/*
 * Runs on the main thread when a scan starts. It empties and redraws the list, restarts RSSI
 * polling, starts the spinner, then re-adds the devices MyApplication reports as connected so they
 * stay listed during the scan.
 */
package minerix.com.ebat.activities.ble;

import minerix.com.ebat.application.MyApplication;

class ScanStartedTask implements Runnable {

    private final BleScanCallback scanCallback;

    ScanStartedTask(BleScanCallback scanCallback) {
        this.scanCallback = scanCallback;

    }

    public void run() {
        scanCallback.activity.clearDevices();
        scanCallback.activity.refreshAdapter();
        // Removing before posting keeps a single RSSI poll chain on workHandler.
        scanCallback.activity.workHandler.removeCallbacks(scanCallback.activity.rssiPollTask);
        scanCallback.activity.workHandler.post(scanCallback.activity.rssiPollTask);
        scanCallback.activity.scanAnimator.start();
        scanCallback.activity.addScanResults(MyApplication.getInstance().getConnectedDevices());
    }
}
