package minerix.com.ebat.activities.tpms;

/**
 * Runnable that hides the save hud if it is showing.
 */
class ResetTask implements Runnable {
    final TpmsPairActivity activity;

    ResetTask(TpmsPairActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing if the save hud is not showing.
     */
    @Override
    public void run() {
        activity.hideSaveHudIfShowing();
    }
}
