/*
 * On dismiss, calls the prompt's OK or cancel listener according to the recorded DismissType,
 * passing a null view. It then clears the type, so a later dismissal without a button press calls
 * neither listener.
 */
package minerix.com.ebat.ui.dialog;

import android.content.DialogInterface;
import android.view.View;

class PromptDismissListener implements DialogInterface.OnDismissListener {
    final PromptDialog dialog;

    PromptDismissListener(PromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.dialog.dismissType == PromptDialog.DismissType.OK && this.dialog.okListener != null) {
            this.dialog.okListener.onClick((View)null);
        }

        if (this.dialog.dismissType == PromptDialog.DismissType.CANCEL && this.dialog.cancelListener != null) {
            this.dialog.cancelListener.onClick((View)null);
        }
        this.dialog.dismissType = null;

    }
}
