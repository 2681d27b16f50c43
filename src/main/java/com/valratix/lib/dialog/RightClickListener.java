/*
 * Right button click: a set right callback takes over, including whether to dismiss, and its
 * return value is ignored; otherwise the dialog dismisses.
 */
package com.valratix.lib.dialog;

import android.view.View;

class RightClickListener implements View.OnClickListener {
    final TextDialog dialog;

    RightClickListener(TextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.rightCallback != null) {
            dialog.rightCallback.onClick(v, dialog);
        } else {
            dialog.dismiss();
        }
    }
}
