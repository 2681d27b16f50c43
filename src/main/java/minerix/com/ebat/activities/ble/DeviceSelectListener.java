/*
 * Confirm action of the switch-device prompt: it records the chosen device as the activity's
 * connectingDevice and switches auto reconnect on, without calling connect itself.
 */
package minerix.com.ebat.activities.ble;

import android.view.View;

import cn.com.almerix.easyble.easyblelib.core.ScanResult;
import minerix.com.ebat.application.MyApplication;

class DeviceSelectListener implements View.OnClickListener {
    private final DeviceItemCallback click;
    private final ScanResult device;

    DeviceSelectListener(DeviceItemCallback click, ScanResult device) {
        this.click = click;
        this.device = device;
    }

    @Override
    public void onClick(View v) {
        this.click.activity.connectingDevice = this.device;
        MyApplication.getInstance().setAutoReconnect(true);
    }
}
