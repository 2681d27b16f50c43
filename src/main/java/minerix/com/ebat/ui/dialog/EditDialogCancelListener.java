/*
 * Cancel button handler. It records CANCEL before dismissing, so the dismiss listener skips the
 * confirm callback.
 */
package minerix.com.ebat.ui.dialog;

import android.view.View;

class EditDialogCancelListener implements View.OnClickListener {
    final EditDialog dialog;

    EditDialogCancelListener(EditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissType = EditDialog.DismissType.CANCEL;
        dialog.dismiss();
    }
}
