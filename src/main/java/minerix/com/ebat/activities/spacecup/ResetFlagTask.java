/*
 * Runnable that clears the activity's versionRequested flag and turns off the application's
 * auto-reconnect setting.
 */
package minerix.com.ebat.activities.spacecup;

import minerix.com.ebat.application.MyApplication;

/**
 * Clears one-shot scan resume flag and disables auto-reconnect immediately.
 */
class ResetFlagTask implements Runnable {
    final SpaceCupActivity activity;

    ResetFlagTask(SpaceCupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Undoes the true value that ResumeScanTask sets on this flag.
        this.activity.versionRequested = false;
        MyApplication.getInstance().setAutoReconnect(false);
    }

}
