/*
 * Redraws the break-code list by telling its adapter the data changed; it belongs on the UI
 * thread, because it touches list views.
 */
package minerix.com.ebat.activities.diagnose;

class CarBreakCodeendRefreshRunnable implements Runnable {
    final CarBreakCodeendActivity activity;

    CarBreakCodeendRefreshRunnable(CarBreakCodeendActivity _acivity) {
        this.activity = _acivity;
    }

    @Override
    public void run() {
        activity.breakCodeAdapter.notifyDataSetChanged();
    }
}
