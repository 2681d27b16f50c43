/*
 * Confirm action for isUpdateNeeded's latest-version prompt; it finishes the activity because the
 * device is not older than the bundled image.
 */
package minerix.com.ebat.activities.update.ble_hardware;

import android.content.DialogInterface;

class FinishActivityOnVersionCallback implements BleHardwUpdateActivity.DialogCallback {
    final BleHardwUpdateActivity activity;

    FinishActivityOnVersionCallback(BleHardwUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
