/*
 * Timeout action posted after each command; it advances the share flow to the next queued step.
 */
package minerix.com.ebat.activities.share;

class DelayedNextTaskRunnable implements Runnable {

    final ShareActivity activity;

    DelayedNextTaskRunnable(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runNextTask();
    }
}
