/*
 * Queued share step: cancels its own pending post, sends cmd1021 to the device, and restarts the
 * 200 ms timeout so the flow moves on even without a reply.
 */
package minerix.com.ebat.activities.share;

import minerix.com.ebat.utils.CommandCodes;

class SendStateNRunnable implements Runnable {
    final ShareActivity  activity;

     SendStateNRunnable(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.removeCallbacks(this);
        activity.sendBleData(CommandCodes.cmd1021);
        activity.handler.removeCallbacks(activity.timeoutRunnable);
        activity.handler.postDelayed(activity.timeoutRunnable, 200);
    }
}
