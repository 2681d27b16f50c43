/*
 * Registered on the single-number wheel but ignores every change; the picked value is reported
 * only when the dialog is dismissed.
 */
package minerix.com.ebat.ui.dialog;

import minerix.com.ebat.ui.NumberPickerView;

class SingleNumberChangeListener implements NumberPickerView.OnValueChangedListener {
    final SingleNumberPickerDialog dialog;

    SingleNumberChangeListener(SingleNumberPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValueChange(NumberPickerView numberPickerCapacity, int oldVal, int newVal) {
    }
}
