/*
 * OK button handler. It records OK before dismissing, so the dismiss listener passes the typed
 * text to the confirm listener.
 */
package minerix.com.ebat.ui.dialog;

import android.view.View;

class EditDialogOkListener implements View.OnClickListener {
    final EditDialog dialog;

    EditDialogOkListener(EditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissType = EditDialog.DismissType.OK;
        dialog.dismiss();
    }
}
