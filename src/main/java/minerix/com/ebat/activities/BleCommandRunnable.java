/*
 * Runs as the tire-pressure tab's delayed task: it removes any other queued copy of itself from
 * the activity's handler, then writes one frame built from CommandCodes.cmd1083 through the
 * activity's write gate.
 */
package minerix.com.ebat.activities;

import minerix.com.ebat.utils.CommandCodes;
import minerix.com.ebat.utils.PacketEncoder;

class BleCommandRunnable implements Runnable {
    final SpaceCupOldActivity activity;

    BleCommandRunnable(SpaceCupOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.removeCallbacks(this);
        activity.writeCharacteristic("0000ffe1-0000-1000-8000-00805f9b34fb", "0000ffe3-0000-1000-8000-00805f9b34fb", PacketEncoder.buildFrame(CommandCodes.cmd1083));
    }
}
