/*
 * Sends the framed cmd1001 command over the ffe1 and ffe3 UUID pair after switching off
 * BleConnectStateListener.reconnectEnabled, setting versionPending and arming versionCheckTask to
 * run 2 seconds later.
 */
package minerix.com.ebat.activities;

import minerix.com.ebat.service.BleConnectStateListener;
import minerix.com.ebat.utils.CommandCodes;
import minerix.com.ebat.utils.PacketEncoder;

class ReconnectTask implements Runnable {
    final SpaceCupOldActivity activity;

    ReconnectTask(SpaceCupOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BleConnectStateListener.reconnectEnabled = false;
        activity.versionPending = true;

        // Removing first keeps a single pending versionCheckTask, restarted at 2 seconds on each
        // run.
        activity.handler.removeCallbacks(activity.versionCheckTask);
        activity.handler.postDelayed(activity.versionCheckTask, 2000L);

        activity.writeCharacteristic("0000ffe1-0000-1000-8000-00805f9b34fb",
                "0000ffe3-0000-1000-8000-00805f9b34fb",
                PacketEncoder.buildFrame(CommandCodes.cmd1001));
    }
}
