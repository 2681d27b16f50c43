/*
 * Handles the custom picker layout's finish button; returnData() passes the selected date to the
 * picker's select listener, TimeSelectListener.
 */
package minerix.com.ebat.activities.map;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final TimePickerLayoutListener picker;

    ConfirmClickListener(TimePickerLayoutListener picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.activity.timePicker.returnData();
    }

}
