/*
 * Runs once CameraPermissionHandler reports the camera permission as granted and opens
 * ScanActivity from TestActivity; this class has no denial path.
 */
package minerix.com.ebat.test;

import android.content.Intent;

import minerix.com.commonmodule.d.CameraPermissionHandler;
import minerix.com.ebat.activities.qrcode.ScanActivity;

class ScanCallback implements CameraPermissionHandler.CameraTaskCallback {

    final TestActivity activity;

    ScanCallback(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        activity.startActivity(new Intent(activity, ScanActivity.class));
    }
}
