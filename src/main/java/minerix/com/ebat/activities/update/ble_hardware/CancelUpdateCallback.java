/*
 * Confirm action for the abandon-update dialog. It stops the updater if one still exists, then
 * finishes the activity; the null check covers an update that has already finished.
 */
package minerix.com.ebat.activities.update.ble_hardware;

import android.content.DialogInterface;

class CancelUpdateCallback implements BleHardwUpdateActivity.DialogCallback {
    final BleHardwUpdateActivity activity;

    CancelUpdateCallback(BleHardwUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        if (activity.bleUpdater != null) {
            activity.bleUpdater.stop();
        }
        activity.finish();
    }
}
