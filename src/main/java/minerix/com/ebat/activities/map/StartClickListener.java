/*
 * Marks the start field as the picker's target via timeType, so TimeSelectListener writes there,
 * then opens the shared time picker.
 */
package minerix.com.ebat.activities.map;

import android.view.View;

class StartClickListener implements View.OnClickListener {

    final PolylineActivity activity;

    StartClickListener(PolylineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.timeType = PolylineActivity.TimeType.START;
        activity.timePicker.show();
    }
}
