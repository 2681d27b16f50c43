/*
 * Redraws the report list by telling its adapter the data changed; it belongs on the UI thread,
 * because it touches list views.
 */
package minerix.com.ebat.activities.diagnose;

class CarDecationReportRefreshRunnable implements Runnable {
    final CarDecationReportActivity activity;

    CarDecationReportRefreshRunnable(CarDecationReportActivity _acivity) {
        this.activity = _acivity;
    }

    @Override
    public void run() {
        activity.reportAdapter.notifyDataSetChanged();
    }
}
