/*
 * Cancel-button listener for confirm dialogs. It passes a null dialog and 0 to its callback, and
 * does nothing when the callback is null, as in both shown confirms.
 */
package minerix.com.ebat.activities.update.ble_hardware;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final BleHardwUpdateActivity activity;
    final BleHardwUpdateActivity.DialogCallback callback;

    NegativeClickListener(BleHardwUpdateActivity activity, BleHardwUpdateActivity.DialogCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.onDialogClick(null, 0);
        }
    }
}
