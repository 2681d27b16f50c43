/*
 * Ends the whole process with System.exit(0); exitApp posts it 80 ms after finishing activities.
 */
package minerix.com.ebat.activities;

class ProcessExitRunnable implements Runnable {
    final SpaceCupOldActivity activity;

    ProcessExitRunnable(SpaceCupOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        System.exit(0);
    }
}
