/*
 * Confirm action of the upgrade question; it calls startUpdate, which checks the connection again
 * before copying the image and starting the updater.
 */
package minerix.com.ebat.activities.update.ble_hardware;

import android.content.DialogInterface;

class StartUpdateCallback implements BleHardwUpdateActivity.DialogCallback {
    final BleHardwUpdateActivity activity;

    StartUpdateCallback(BleHardwUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        activity.startUpdate();
    }
}
