/*
 * Installed by the dialog's show. On dismiss it first hands the final values of both wheels to the
 * numbers listener, then forwards the event to the listener the caller gave to
 * setOnDismissListener.
 */
package minerix.com.ebat.ui.dialog;

import android.content.DialogInterface;

class DoubleNumberDismissListener implements DialogInterface.OnDismissListener {
    final DoubleNumberPickerDialog dialog;

    DoubleNumberDismissListener(DoubleNumberPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onDismissed(this.dialog.getFirstValue(), this.dialog.getSecondValue());
        }

        if (this.dialog.dismissListener != null) {
            this.dialog.dismissListener.onDismiss(this.dialog);
        }
    }
}
