/*
 * Handles taps on device rows. Only entries whose getState() is 0 enter the connect path. With no
 * connect in progress, the tapped device is connected at once. With hardware already connected,
 * the device is recorded for auto reconnect, after a confirmation prompt when upgrade is enabled.
 * Otherwise a toast reports that a connect is underway.
 */
package minerix.com.ebat.activities.ble;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import cn.com.almerix.easyble.easyblelib.core.ScanResult;
import minerix.com.ebat.R;
import minerix.com.ebat.adapter.SelectableAdapter;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.ui.helper.PromptHelper;

class DeviceItemCallback implements SelectableAdapter.ItemListener {
    final BleManagerActivity activity;

    DeviceItemCallback(BleManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the same devices list the adapter draws.
        ScanResult device = this.activity.devices.get(position);
        if ((device) != null && device.getState() == 0) {
            if (!MyApplication.getInstance().isConnecting()) {
                this.activity.connectingDevice = device;
                this.activity.connectDevice(this.activity.connectingDevice);
            } else if ((MyApplication.getInstance().isHardwareConnected()) || !MyApplication.getInstance().isConnecting()) {
                if (FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) {
                    // The prompt text is a fixed string; DeviceSelectListener applies the choice
                    // when confirmed, and cancelling does nothing.
                    PromptHelper.showPromptWithCancel(this.activity, "\u662f\u5426\u65ad\u5f00\u5f53\u524d\u8fde\u63a5", new DeviceSelectListener(this, device), null);
                } else {
                    // No connect call is made here; the device is recorded and auto reconnect
                    // enabled.
                    this.activity.connectingDevice = device;
                    MyApplication.getInstance().setAutoReconnect(true);
                }
            } else {
                ToastUtils.showShort(R.string.ble_descri_has_connecting);
            }
        } else if ((device) == null || !device.isConnected() || !FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) ;
        else {
            ToastUtils.showShort(R.string.connected);
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // Returns false, so long presses are not consumed.
        return false;
    }
}
