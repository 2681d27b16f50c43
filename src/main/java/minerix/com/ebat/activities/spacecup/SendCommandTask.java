/*
 * Runnable that writes one framed cmd1018 command through the activity, using the same two UUID
 * strings as ResumeScanTask.
 */
package minerix.com.ebat.activities.spacecup;

import minerix.com.ebat.utils.CommandCodes;
import minerix.com.ebat.utils.PacketEncoder;

class SendCommandTask implements Runnable {
    final SpaceCupActivity activity;

    SendCommandTask(SpaceCupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Drops any queued copy of this task, so a second post does not send the command again
        // after this run.
        this.activity.handler.removeCallbacks(this);
        this.activity.writeData("0000ffe1-0000-1000-8000-00805f9b34fb", "0000ffe3-0000-1000-8000-00805f9b34fb", PacketEncoder.buildFrame(CommandCodes.cmd1018));
    }
}
