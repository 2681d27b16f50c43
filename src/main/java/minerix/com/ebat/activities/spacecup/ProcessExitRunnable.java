/*
 * Ends the process with status 0; restartApp posts it 80 ms after finishing the activities.
 */
package minerix.com.ebat.activities.spacecup;

class ProcessExitRunnable implements Runnable {
    final SpaceCupActivity activity;

    ProcessExitRunnable(SpaceCupActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        System.exit(0);
    }
}
