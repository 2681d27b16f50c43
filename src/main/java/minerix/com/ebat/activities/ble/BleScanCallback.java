/*
 * FilteredScanner subclass that turns scan events into work for the activity. Each callback posts
 * a small task to uiHandler, so list and animation changes happen on the main thread. Stopping or
 * failing a scan also removes the RSSI poll from workHandler. Found results go through a new task
 * each time, while updates share the activity's single pendingUpdate runnable.
 */
package minerix.com.ebat.activities.ble;

import cn.com.almerix.easyble.easyblelib.core.ScanResult;

class BleScanCallback extends cn.com.almerix.easyble.easyblelib.scan.FilteredScanner {
    final BleManagerActivity activity;

    BleScanCallback(BleManagerActivity activity, String tag, String devicePrefix, int scanTime, boolean flag1, boolean flag2) {
        super(tag, devicePrefix, scanTime, flag1, flag2);
        this.activity = activity;


    }

    @Override
    public void onFound(ScanResult device) {
        // device.getDevice() must be non-null here, or building the log line throws.
        cn.com.almerix.easyble.easyblelib.log.Logger.info("onLeScanFound", "onLeScanFound mac = " + device.getDevice().getAddress());
        // A new task per result, so every found device is added even when several arrive together.
        activity.uiHandler.post(new ScanFoundTask(this, device));
    }


    @Override
    public void onUpdated(ScanResult device) {
        activity.pendingUpdate.setDevice(device);
        // If pendingUpdate is already queued, a second post runs it again with this same latest
        // device.
        activity.uiHandler.post(activity.pendingUpdate);
    }

    @Override
    protected void onScanStopped() {
        // 停止读rssi的定时器
        activity.workHandler.removeCallbacks(activity.rssiPollTask);
        activity.uiHandler.post(new StopScanAnimTask(this));
    }


    @Override
    protected void onStart() {
        // ScanStartedTask clears the list, restarts RSSI polling and starts the spinner.
        activity.uiHandler.post(new ScanStartedTask(this));
    }


    @Override
    protected void onScanFailed() {
        // 停止读rssi的定时器
        activity.workHandler.removeCallbacks(activity.rssiPollTask);
        activity.uiHandler.post(new ScanCancelAnimTask(this));
    }


}
