package minerix.com.ebat.ui.dialog;

import android.content.DialogInterface;

/**
 * On dismiss, cancels the dialog's countdown if one is held, so no more ticks update the dialog,
 * then forwards the event to the caller's dismiss listener when one is set.
 */
class CountdownDialogDismissListener implements DialogInterface.OnDismissListener {
    final CountdownDialog dialog;

    CountdownDialogDismissListener(CountdownDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.dialog.countdownTimer != null) {
            this.dialog.countdownTimer.cancel();
        }

        if (this.dialog.dismissListener != null) {
            this.dialog.dismissListener.onDismiss(this.dialog);
        }

    }
}
