package minerix.com.ebat.activities.welcome;

/**
 * Post-update navigation fallback.
 *
 * Runs when no update is needed.
 */
class NavigateTask implements Runnable {
    final UpdateProgressHelper host;

    NavigateTask(UpdateProgressHelper helper) {
        this.host = helper;
    }

    /**
     * Opens the main screen and finishes the splash.
     */
    @Override
    public void run() {
        this.host.activity.goToSpaceCup();
    }
}
