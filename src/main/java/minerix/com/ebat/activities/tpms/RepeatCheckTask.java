package minerix.com.ebat.activities.tpms;

/**
 * Runnable that cancels the pending pair progress runnable, runs the result action and
 * reposts itself every 400 ms while the progress count is at most 3.
 */
class RepeatCheckTask implements Runnable {
    final TpmsPairActivity activity;

    RepeatCheckTask(TpmsPairActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs the result action once per call. While the count is at most 3 it counts up and runs
     * again 400 ms later; past 3 the chain stops.
     */
    @Override
    public void run() {
        activity.handler.removeCallbacks(activity.pairProgressTask);
        activity.runResultAction(false);
        if (activity.p <= 3) {
            activity.p++;
            activity.handler.postDelayed(this, 400);
        } else {
            activity.handler.removeCallbacks(this);
        }
    }
}
