/*
 * Confirm-button listener for two-button dialogs. It passes a null dialog and 0 to a callback such
 * as StartUpdateCallback or CancelUpdateCallback, and ignores clicks when there is no callback.
 */
package minerix.com.ebat.activities.update.ble_hardware;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final BleHardwUpdateActivity activity;
    final BleHardwUpdateActivity.DialogCallback callback;

    PositiveClickListener(BleHardwUpdateActivity activity, BleHardwUpdateActivity.DialogCallback callback) {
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
