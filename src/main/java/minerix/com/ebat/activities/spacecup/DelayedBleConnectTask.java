/*
 * Runnable for the activity's handler that first removes any other pending posts of itself, then
 * writes one encoded cmd1017 frame through the activity's writeData, which refuses while an update
 * runs.
 */
package minerix.com.ebat.activities.spacecup;

import minerix.com.ebat.utils.CommandCodes;
import minerix.com.ebat.utils.PacketEncoder;

class DelayedBleConnectTask implements Runnable {
    final SpaceCupActivity activity;

    DelayedBleConnectTask(SpaceCupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.handler.removeCallbacks(this);
        this.activity.writeData("0000ffe1-0000-1000-8000-00805f9b34fb", "0000ffe3-0000-1000-8000-00805f9b34fb", PacketEncoder.buildFrame(CommandCodes.cmd1017));
    }
}
