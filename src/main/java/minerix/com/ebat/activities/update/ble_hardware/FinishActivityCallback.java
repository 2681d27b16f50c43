/*
 * Confirm action for the not-connected prompt; it closes the update screen, since no update can
 * start without a connection.
 */
package minerix.com.ebat.activities.update.ble_hardware;

import android.content.DialogInterface;

class FinishActivityCallback implements BleHardwUpdateActivity.DialogCallback {
    final BleHardwUpdateActivity activity;

    FinishActivityCallback(BleHardwUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
