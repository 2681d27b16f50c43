package minerix.com.ebat.setting;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.ebat.R;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.service.firmware.BleCommandSender;

/**
 * Sends both switch states in one mode-setting command, but only when the hardware is connected
 * and LedBrightnessFragment.isBatteryLow() is false. Otherwise the matching message goes to ToastUtils.showShort.
 */
class VoiceAlarmSaveListener implements View.OnClickListener {
    final VoiceAlarmFragment fragment;

    VoiceAlarmSaveListener(VoiceAlarmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (MyApplication.getInstance().isHardwareConnected()) {
            if (LedBrightnessFragment.isBatteryLow()) {
                ToastUtils.showShort(fragment.getString(R.string.tkb_errorText));
            } else {
                fragment.progressDialog.show();
                BleCommandSender.sendModeSetting( fragment.voiceAlarmDianYa.getState(), fragment.voiceAlarmAirMonitor.getState());
            }
        } else {
            ToastUtils.showShort(fragment.getString(R.string.ble_unconnect_descri));
        }
    }
}
