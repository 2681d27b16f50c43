/*
 * Save-button handler: when hardware is connected and the firmware version check passes, it shows
 * the loading dialog and sends the selected slider index (0 to 4); otherwise it only shows a toast
 * explaining why.
 */
package minerix.com.ebat.setting;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.ebat.R;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.service.firmware.BleCommandSender;

/**
 * LED 设置保存按钮点击监听器。
 */
record LedSaveClickListener(LedBrightnessFragment owner) implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (MyApplication.getInstance().isHardwareConnected()) {
            if (LedBrightnessFragment.isBatteryLow()) {
                ToastUtils.showShort(owner.getString(R.string.tkb_errorText));
            } else {
                owner.loadingDialog.show();
                // The dialog stays up until LedBrightnessFragment receives a 0x81 reply.
                BleCommandSender.sendFaultRequest(owner.rangeSlider.getCurrentIndex());
            }
        } else {
            ToastUtils.showShort(owner.getString(R.string.ble_unconnect_descri));
        }
    }
}
