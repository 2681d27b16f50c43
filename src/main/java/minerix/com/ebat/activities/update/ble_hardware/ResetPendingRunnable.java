/*
 * Timeout posted 3 seconds after a version request. It ends the wait, so a late VersionEvent only
 * updates the label, and shows the update button again.
 */
package minerix.com.ebat.activities.update.ble_hardware;

import android.view.View;

class ResetPendingRunnable implements Runnable {
    final BleHardwUpdateActivity activity;

    ResetPendingRunnable(BleHardwUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.waitingVersion = false;
        activity.updateButton.setVisibility(View.VISIBLE);
    }
}
