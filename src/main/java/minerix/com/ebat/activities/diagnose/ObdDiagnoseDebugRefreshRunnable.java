/*
 * Runs on the UI thread to redraw the debug log text, reaching the activity through the data
 * listener it holds.
 */
package minerix.com.ebat.activities.diagnose;

class ObdDiagnoseDebugRefreshRunnable implements Runnable {
    final ObdDiagnoseDebugDataListener listener;

    ObdDiagnoseDebugRefreshRunnable(ObdDiagnoseDebugDataListener _acivity) {
        this.listener = _acivity;
    }

    @Override
    public void run() {
        listener.activity.refreshContent();
    }
}
