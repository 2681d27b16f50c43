/*
 * Dismisses the activity's shared time picker without reporting a time when the custom layout's
 * cancel icon is tapped.
 */
package minerix.com.ebat.activities.map;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final TimePickerLayoutListener picker;

    CancelClickListener(TimePickerLayoutListener picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.activity.timePicker.dismiss();
    }

}
