/*
 * Left button click: a set left callback takes over, including whether to dismiss, and its return
 * value is ignored; otherwise the dialog dismisses.
 */
package com.valratix.lib.dialog;

import android.view.View;

class LeftClickListener implements View.OnClickListener {
    final TextDialog dialog;

    LeftClickListener(TextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.leftCallback != null) {
            dialog.leftCallback.onClick(v, dialog);
        } else {
            dialog.dismiss();
        }
    }
}
