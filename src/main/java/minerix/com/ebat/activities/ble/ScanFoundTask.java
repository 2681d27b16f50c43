/*
 * Carries one found result to the main thread and adds or replaces its list entry with a redraw;
 * addOrUpdateDevice drops it while the service is not ready.
 */
package minerix.com.ebat.activities.ble;

import cn.com.almerix.easyble.easyblelib.core.ScanResult;

class ScanFoundTask implements Runnable {

    private final ScanResult device;
    private final BleScanCallback scanCallback;

    ScanFoundTask(BleScanCallback scanCallback, ScanResult device) {
        this.scanCallback = scanCallback;
        this.device = device;
    }

    public void run() {
        BleManagerActivity activity = this.scanCallback.activity;
        activity.addOrUpdateDevice(this.device, true);
    }
}
