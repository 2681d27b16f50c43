/*
 * Last queued share step before upload: sends cmd1023 and restarts the shared 200 ms timeout,
 * after which the empty stack triggers the upload.
 */
package minerix.com.ebat.activities.share;

import minerix.com.ebat.utils.CommandCodes;

class SendStatePRunnable implements Runnable {

    final ShareActivity  activity;

     SendStatePRunnable(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.removeCallbacks(this);
        activity.sendBleData(CommandCodes.cmd1023);
        activity.handler.removeCallbacks(activity.timeoutRunnable);
        activity.handler.postDelayed(activity.timeoutRunnable, 200);
    }
}
