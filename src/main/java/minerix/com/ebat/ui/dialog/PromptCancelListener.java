/*
 * Cancel button handler. It records CANCEL and dismisses, so PromptDismissListener calls the
 * cancel listener once the dialog has closed.
 */
package minerix.com.ebat.ui.dialog;

import android.view.View;

class PromptCancelListener implements View.OnClickListener {
    final PromptDialog dialog;

    PromptCancelListener(PromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismissType = PromptDialog.DismissType.CANCEL;
        this.dialog.dismiss();
    }
}
