/*
 * Installed by the dialog's show. On dismiss it reports the wheel's current index to the picked
 * listener, then forwards the event to the listener the caller passed to setOnDismissListener.
 */
package minerix.com.ebat.ui.dialog;

import android.content.DialogInterface;

class SingleNumberDismissListener implements DialogInterface.OnDismissListener {
    final SingleNumberPickerDialog dialog;

    SingleNumberDismissListener(SingleNumberPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onNumberPicked(this.dialog.getSelectedValue());
        }

        if (this.dialog.dismissListener != null) {
            this.dialog.dismissListener.onDismiss(this.dialog);
        }

    }
}
