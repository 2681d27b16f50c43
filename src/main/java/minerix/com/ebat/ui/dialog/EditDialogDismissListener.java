/*
 * Runs on every dismissal of the edit dialog. It hides the keyboard and delivers the field's text
 * to the confirm listener only for an OK dismissal. It then resets the type to CANCEL, so a later
 * dismissal without a button press does not confirm again.
 */
package minerix.com.ebat.ui.dialog;

import android.content.DialogInterface;

class EditDialogDismissListener implements DialogInterface.OnDismissListener {
    final EditDialog dialog;

    EditDialogDismissListener(EditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.dialog.hideKeyboard(this.dialog.inputField);
        if (this.dialog.dismissType == EditDialog.DismissType.OK && this.dialog.confirmListener != null) {
            this.dialog.confirmListener.onConfirm(this.dialog.inputField.getText().toString());
        }

        if (this.dialog.dismissType == EditDialog.DismissType.CANCEL) {
        }
        this.dialog.dismissType = EditDialog.DismissType.CANCEL;

    }
}
