/*
 * Runs once the pairing dialog reports it is ready: the dialog becomes dismissable by an outside
 * touch and the panel stops blinking.
 */
package minerix.com.ebat.setting;

import android.app.Dialog;

import minerix.com.ebat.ui.dialog.CountdownDialog;

class PairDialogListener implements CountdownDialog.PairingDialogListener {
    final TyrePairFragment owner;

    PairDialogListener(TyrePairFragment owner) {
        this.owner = owner;
    }

    public void onDialogReady(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(true);
        this.owner.cancelBlink();
    }
}
