/*
 * Writes the fixed command CommandCodes.cmd6200 to the device through the activity's writeToDevice
 * each time it runs.
 */
package minerix.com.ebat.activities.tpms;

import minerix.com.ebat.utils.CommandCodes;

class SendDataTask implements Runnable {
    final TpmsPairActivity activity;

    SendDataTask(TpmsPairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.writeToDevice(CommandCodes.cmd6200);
    }
}
