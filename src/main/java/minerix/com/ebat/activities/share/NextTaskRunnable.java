/*
 * Posted 200 ms after a reply arrives, it runs the share flow's next step.
 */
package minerix.com.ebat.activities.share;

class NextTaskRunnable implements Runnable {
    final ShareActivity  activity;

     NextTaskRunnable(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runNextTask();
    }
}
