/*
 * Posted 500 ms after a switch click; it empties the device list and RSSI view map, then redraws
 * so the list shows empty.
 */
package minerix.com.ebat.activities.ble;

class ResetScanTask implements Runnable {
    final BleSwitchClickListener clickListener;

    ResetScanTask(BleSwitchClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.activity.clearDevices();
        clickListener.activity.refreshAdapter();
    }
}
