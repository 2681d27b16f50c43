/*
 * OK button handler. It records OK and dismisses, so PromptDismissListener calls the OK listener
 * after the dialog closes.
 */
package minerix.com.ebat.ui.dialog;

import android.view.View;

class PromptOkListener implements View.OnClickListener {
    final PromptDialog dialog;

    PromptOkListener(PromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismissType = PromptDialog.DismissType.OK;
        this.dialog.dismiss();
    }
}
