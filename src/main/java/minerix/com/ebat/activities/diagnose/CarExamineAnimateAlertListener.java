/*
 * Handles a tap on any item of the examine animation's alert: it finishes the activity and then
 * dismisses the alert, whatever index or data was tapped.
 */
package minerix.com.ebat.activities.diagnose;

import minerix.com.ebat.ui.alertview.AlertItemListener;

class CarExamineAnimateAlertListener implements AlertItemListener {
    final CarExamineAnimateActivity activity;

    CarExamineAnimateAlertListener(CarExamineAnimateActivity _acivity) {
        this.activity = _acivity;
    }

    @Override
    public void onItemClick(Object _data, int _index) {
        activity.finish();
        activity.alertView.dismiss();
    }
}
