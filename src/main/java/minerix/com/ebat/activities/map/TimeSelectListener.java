package minerix.com.ebat.activities.map;

import android.view.View;

import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;

import java.util.Date;

/**
 * Writes the chosen date into the field selected by timeType.
 */
class TimeSelectListener implements TimePickerView.OnTimeSelectListener {

    final PolylineActivity activity;

    TimeSelectListener(PolylineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // Switching on a null timeType throws, so a start or stop tap must set it first.
        switch (activity.timeType) {
            case START:
                // Both fields use the same TimeUtils.date2String formatting, so the start and stop texts always
                // share one format.
                String start = TimeUtils.date2String(date);
                activity.startTimeView.setText(start);
                break;
            case STOP:
                String stop = TimeUtils.date2String(date);
                activity.stopTimeView.setText(stop);
                break;
        }
        // dismiss() runs after either branch has run.
        activity.timePicker.dismiss();
    }
}
