/*
 * Click handler shared by the Bluetooth switch and the scan button; it acts only on the switch id.
 * When the service is ready and Bluetooth is on, a click empties the device list after 500 ms.
 * When the service is not ready, it asks MyApplication to enable Bluetooth and logs whether that
 * call succeeded.
 */
package minerix.com.ebat.activities.ble;

import android.view.View;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.R;
import minerix.com.ebat.application.MyApplication;

class BleSwitchClickListener implements View.OnClickListener {

    final BleManagerActivity activity;

    BleSwitchClickListener(BleManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.btnBleSwitch) {
            // With the service ready and Bluetooth off, a click does nothing here.
            if (MyApplication.getInstance().isServiceReady()) {
                if (MyApplication.getInstance().isBluetoothEnabled()) {
                    // ResetScanTask runs on the main thread after 500 ms and empties and redraws
                    // the list.
                    activity.uiHandler.postDelayed(new ResetScanTask(this), 500);
                }
            } else {
                if (MyApplication.getInstance().enableBluetooth(true)) {
                    LogUtils.info(BleManagerActivity.logTag, ">>>>>>>>>>>>>>>open ble success");
                } else {
                    LogUtils.info(BleManagerActivity.logTag, ">>>>>>>>>>>>>>>open ble fail");
                }
            }
        }
    }
}
