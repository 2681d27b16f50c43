/*
 * Polls the connection as a Runnable that keeps rescheduling itself on the activity's handler
 * every ten seconds. Each run starts the service unless a connection attempt is underway, and the
 * cycle stops once the hardware reports connected.
 */
package minerix.com.ebat.activities.spacecup;

import minerix.com.ebat.application.MyApplication;

/**
 * Watchdog loop that re-runs every 10 seconds until the hardware is connected.
 */
class ConnectionWatchdog implements Runnable {
    final SpaceCupActivity activity;

    ConnectionWatchdog(SpaceCupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Removing before posting leaves only one pending copy of this task, even if run is called
        // while another copy is queued.
        this.activity.handler.removeCallbacks(this);
        this.activity.handler.postDelayed(this, 10000L);
        if (!MyApplication.getInstance().isConnecting()) {
            this.activity.tryStartService(false);
        }
        // This check comes after the repost, so a connected device cancels the run that was just
        // queued.
        if (MyApplication.getInstance().isHardwareConnected()) {
            this.activity.handler.removeCallbacks(this);
        }
    }
}
