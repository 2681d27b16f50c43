/*
 * Handles the back button on the break-code screen: a press stops the running diagnosis and closes
 * the activity through stopDiagnoseAndFinish.
 */
package minerix.com.ebat.activities.diagnose;

import android.view.View;

class CarBreakCodeendBackClickListener implements View.OnClickListener {
    final CarBreakCodeendActivity activity;

    CarBreakCodeendBackClickListener(CarBreakCodeendActivity _acivity) {
        this.activity = _acivity;
    }

    @Override
    public void onClick(View _view) {
        activity.stopDiagnoseAndFinish();
    }
}
