/*
 * Stores consent as true, then dismisses the dialog unless a wrapped callback handles the click by
 * returning true.
 */
package com.valratix.lib.agreement;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.valratix.lib.lifecycle.DialogClickCallback;

final class AgreeClickListener implements DialogClickCallback {
    final SharedPreferences prefs;
    final DialogClickCallback callback;

    AgreeClickListener(SharedPreferences preferences, DialogClickCallback callback) {
        this.prefs = preferences;
        this.callback = callback;
    }

    @Override
    public boolean onClick(View view, Dialog dialog) {
        // commit writes before it returns, so AgreementDialogs.isAgreed reads true right after
        // this click.
        prefs.edit().putBoolean("isArgee", true).commit();
        if (callback == null || !callback.onClick(view, dialog)) {
            dialog.dismiss();
        }
        return false;
    }
}
