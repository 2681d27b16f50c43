package minerix.com.ebat.activities.spacecup;

import java.util.TimerTask;

/**
 * Runs on the main thread 2 s after the first back press and clears the pending exit.
 */
class ExitResetTimerTask extends TimerTask {
    final SpaceCupActivity activity;

    ExitResetTimerTask(SpaceCupActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
