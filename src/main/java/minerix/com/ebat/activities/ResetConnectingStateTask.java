/*
 * Clears the activity's versionPending flag, which ReconnectTask sets, and turns MyApplication's
 * auto-reconnect setting off.
 */
package minerix.com.ebat.activities;

import minerix.com.ebat.application.MyApplication;

class ResetConnectingStateTask implements Runnable {
    final SpaceCupOldActivity activity;

    ResetConnectingStateTask(SpaceCupOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.versionPending = false;
        MyApplication.getInstance().setAutoReconnect(false);
    }
}
