/*
 * Runnable that sends the helper's updateFile to the hardware, so that field must already hold the
 * downloaded file.
 */
package minerix.com.ebat.activities.update;

class InstallFileRunnable implements Runnable {
    final BleHardWareUpdateHelpChange helper;
    InstallFileRunnable(BleHardWareUpdateHelpChange helper0) {
        helper = helper0;
    }

    @Override
    public void run() {
        helper.sendUpdateFile(helper.updateFile);
    }
}
