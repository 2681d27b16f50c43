/*
 * Runnable posted on the activity's handler that sends the framed cmd1018 command through
 * writeCharacteristic, using the ffe1 and ffe3 UUID pair.
 */
package minerix.com.ebat.activities;

import minerix.com.ebat.utils.CommandCodes;
import minerix.com.ebat.utils.PacketEncoder;

class DelayedCharacteristicWriteTask implements Runnable {
    final SpaceCupOldActivity activity;

    DelayedCharacteristicWriteTask(SpaceCupOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Drops any other queued copy of this same task first, so the command goes out once even
        // if the task was posted more than once.
        activity.handler.removeCallbacks(this);
        activity.writeCharacteristic("0000ffe1-0000-1000-8000-00805f9b34fb",
                "0000ffe3-0000-1000-8000-00805f9b34fb",
                PacketEncoder.buildFrame(CommandCodes.cmd1018));
    }
}
