package minerix.com.ebat.activities.ble;

import com.blankj.utilcode.util.D;

import cn.com.almerix.easyble.easyblelib.c.h;
import minerix.com.ebat.R;

/**
 * Runs 5500 ms after the dialog opens unless cancelConnectWait removes it first. It hides the
 * dialog, then calls d() when a device was given.
 */
class ConnectTimeoutTask implements Runnable {
    final BleManagerActivity activity;
    private h device;

    ConnectTimeoutTask(BleManagerActivity activity, h device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void run() {
        activity.cancelConnectWait();
        D.b(R.string.descri_device_connect_time_out);
        if (device != null) {
            device.d();
        }
    }
}
