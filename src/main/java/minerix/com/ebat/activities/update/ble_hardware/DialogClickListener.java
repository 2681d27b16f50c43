/*
 * Adapts a DialogCallback to a view click for single-button prompts. Each click passes a null
 * dialog and 0, and a null callback makes the click do nothing.
 */
package minerix.com.ebat.activities.update.ble_hardware;

import android.view.View;

class DialogClickListener implements View.OnClickListener {
    final BleHardwUpdateActivity activity;
    final BleHardwUpdateActivity.DialogCallback callback;

    DialogClickListener(BleHardwUpdateActivity activity, BleHardwUpdateActivity.DialogCallback callback) {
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
