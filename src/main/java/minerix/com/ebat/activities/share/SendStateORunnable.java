/*
 * Queued share step run after the cmd1021 step: sends cmd1022 and restarts the shared 200 ms
 * timeout so a missing reply does not stall the flow.
 */
package minerix.com.ebat.activities.share;

import minerix.com.ebat.utils.CommandCodes;

class SendStateORunnable implements Runnable {
    final ShareActivity  activity;

     SendStateORunnable(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.removeCallbacks(this);
        activity.sendBleData(CommandCodes.cmd1022);
        activity.handler.removeCallbacks(activity.timeoutRunnable);
        activity.handler.postDelayed(activity.timeoutRunnable, 200);
    }
}
