/*
 * Redraws the examine result list by telling its adapter the data changed; it belongs on the UI
 * thread, because it touches list views.
 */
package minerix.com.ebat.activities.diagnose;

class CarExamineResultRefreshRunnable implements Runnable {
    final CarExamineResultActivity activity;

    CarExamineResultRefreshRunnable(CarExamineResultActivity _acivity) {
        this.activity = _acivity;
    }

    @Override
    public void run() {
        activity.resultAdapter.notifyDataSetChanged();

    }
}
