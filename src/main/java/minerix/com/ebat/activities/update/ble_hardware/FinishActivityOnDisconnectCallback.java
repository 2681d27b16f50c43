/*
 * Confirm action for the prompt shown when the link breaks during an update; finishing leads to
 * onDestroy, which tears down the updater.
 */
package minerix.com.ebat.activities.update.ble_hardware;

import android.content.DialogInterface;

class FinishActivityOnDisconnectCallback implements BleHardwUpdateActivity.DialogCallback {
    final BleHardwUpdateActivity activity;

    FinishActivityOnDisconnectCallback(BleHardwUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
