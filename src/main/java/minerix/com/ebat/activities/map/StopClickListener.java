/*
 * Marks the stop field as the picker's target via timeType, so the chosen date lands there, then
 * opens the picker.
 */
package minerix.com.ebat.activities.map;

import android.view.View;

class StopClickListener implements View.OnClickListener {

    final PolylineActivity activity;

    StopClickListener(PolylineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.timeType = PolylineActivity.TimeType.STOP;
        activity.timePicker.show();
    }
}
