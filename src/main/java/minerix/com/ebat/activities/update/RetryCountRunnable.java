/*
 * Writes both resend counters into the two description texts. It runs on the UI thread through
 * refreshResendCounts.
 */
package minerix.com.ebat.activities.update;

class RetryCountRunnable implements Runnable {

    final BleUpdateActivity activity;

    RetryCountRunnable(BleUpdateActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        activity.centDescriptionText.setText("回调重发了" + activity.callbackResendCount + "个");
        activity.timeOutDescriptionText.setText("超时重发了" + activity.timeoutResendCount + "个");
    }

}
