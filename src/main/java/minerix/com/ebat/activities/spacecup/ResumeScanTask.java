/*
 * Runnable that writes a framed cmd1001 command to the device. Before writing, it turns off
 * BleConnectStateListener's reconnect flag, marks a version as requested, and schedules
 * versionCheckTask two seconds later.
 */
package minerix.com.ebat.activities.spacecup;

import minerix.com.ebat.service.BleConnectStateListener;
import minerix.com.ebat.utils.CommandCodes;
import minerix.com.ebat.utils.PacketEncoder;

class ResumeScanTask implements Runnable {
    final SpaceCupActivity activity;

    ResumeScanTask(SpaceCupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BleConnectStateListener.reconnectEnabled = false;
        this.activity.versionRequested = true;
        // Remove-then-post keeps a single pending check, timed two seconds from this run.
        this.activity.handler.removeCallbacks(this.activity.versionCheckTask);
        this.activity.handler.postDelayed(this.activity.versionCheckTask, 2000L);
        this.activity.writeData("0000ffe1-0000-1000-8000-00805f9b34fb", "0000ffe3-0000-1000-8000-00805f9b34fb", PacketEncoder.buildFrame(CommandCodes.cmd1001));
    }

}
