/*
 * Runs whenever the pairing dialog is dismissed. It stops the panel blink and asks the owner to
 * send the stop-pairing command.
 */
package minerix.com.ebat.setting;

import android.content.DialogInterface;

class PairDismissListener implements DialogInterface.OnDismissListener {
    final TyrePairFragment owner;

    PairDismissListener(TyrePairFragment owner) {
        this.owner = owner;
    }

    public void onDismiss(DialogInterface dialog) {
        this.owner.cancelBlink();
        this.owner.sendStopPairing();
    }
}
