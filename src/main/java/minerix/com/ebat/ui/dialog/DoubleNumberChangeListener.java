/*
 * Reports a change on either wheel by sending the current values of both wheels to the dialog's
 * listener, not just the wheel that moved; the old and new values passed in are ignored.
 */
package minerix.com.ebat.ui.dialog;

import minerix.com.ebat.ui.NumberPickerView;

class DoubleNumberChangeListener implements NumberPickerView.OnValueChangedListener {
    final DoubleNumberPickerDialog dialog;

    DoubleNumberChangeListener(DoubleNumberPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValueChange(NumberPickerView numberPickerCapacity, int oldVal, int newVal) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onValueChanged(this.dialog.getFirstValue(), this.dialog.getSecondValue());
        }
    }
}
