/*
 * Timeout that showConnectProgress posts 5500 ms ahead. If cancelConnectWait has not removed it
 * first, it dismisses the dialog, shows a timeout toast and disconnects the device captured when
 * it was posted.
 */
package minerix.com.ebat.activities.ble;

import com.blankj.utilcode.util.ToastUtils;

import cn.com.almerix.easyble.easyblelib.core.ScanResult;
import minerix.com.ebat.R;

class ConnectTimeoutTask implements Runnable {
    final BleManagerActivity activity;
    private ScanResult device;

    ConnectTimeoutTask(BleManagerActivity activity, ScanResult device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void run() {
        activity.cancelConnectWait();
        ToastUtils.showShort(R.string.descri_device_connect_time_out);
        // A null device only gets the toast.
        if (device != null) {
            device.disconnect();
        }
    }
}
