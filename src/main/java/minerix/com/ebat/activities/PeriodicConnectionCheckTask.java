/*
 * Self-repeating check that runs every 10 seconds, starts a device connection when none is in
 * progress and stops repeating once the hardware reports connected.
 */
package minerix.com.ebat.activities;

import minerix.com.ebat.application.MyApplication;

class PeriodicConnectionCheckTask implements Runnable {
    final SpaceCupOldActivity activity;

    PeriodicConnectionCheckTask(SpaceCupOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.removeCallbacks(this);
        activity.handler.postDelayed(this, 10000L);

        if (!MyApplication.getInstance().isConnecting()) {
            activity.tryConnectDevice(false);
        }

        // The next run was already posted above, so this removal is what ends the cycle.
        if (MyApplication.getInstance().isHardwareConnected()) {
            activity.handler.removeCallbacks(this);
        }
    }
}
