/*
 * Clears the activity's exitPending flag, closing the double-press back-to-exit window after its
 * delay.
 */
package minerix.com.ebat.activities;

import java.util.TimerTask;

class ExitResetTask extends TimerTask {
    final SpaceCupOldActivity activity;

    ExitResetTask(SpaceCupOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
