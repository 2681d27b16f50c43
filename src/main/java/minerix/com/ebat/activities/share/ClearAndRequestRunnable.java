/*
 * First step of the share data flow: clears collected values, sends cmd1020, and arms a 200 ms
 * timeout that moves to the next step if no reply arrives.
 */
package minerix.com.ebat.activities.share;

import minerix.com.ebat.utils.CommandCodes;

class ClearAndRequestRunnable implements Runnable {

    final ShareActivity  activity;

     ClearAndRequestRunnable(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dataMap.clear();
        activity.handler.removeCallbacks(this);
        activity.sendBleData(CommandCodes.cmd1020);
        activity.handler.removeCallbacks(activity.timeoutRunnable);
        activity.handler.postDelayed(activity.timeoutRunnable, 200);
    }
}
