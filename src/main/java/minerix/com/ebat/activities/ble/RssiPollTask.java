/*
 * RSSI poll loop on workHandler: each run asks MyApplication to read RSSI and schedules itself 800
 * ms later. Removing itself first means a repeat call does not stack a second timer;
 * removeCallbacks from outside ends the loop.
 */
package minerix.com.ebat.activities.ble;

import minerix.com.ebat.application.MyApplication;

class RssiPollTask implements Runnable {
    final BleManagerActivity activity;

    RssiPollTask(BleManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.workHandler.removeCallbacks(this);
        MyApplication.getInstance().readRssi();
        activity.workHandler.postDelayed(this, 800);
    }
}
