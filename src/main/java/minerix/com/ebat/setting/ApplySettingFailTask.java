/*
 * Runnable posted after a failed setting result: it redraws the pressure and temperature texts
 * from the stored preference settings, then shows the save-fail toast.
 */
package minerix.com.ebat.setting;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.ebat.R;
import minerix.com.ebat.service.protocol.TyrePressureHandler;

/**
 * 应用设置失败时恢复为偏好设置中保存的值并提示。
 */
record ApplySettingFailTask(TpmsSettingFragment owner) implements Runnable {
    @Override
    public void run() {
        owner.applySettingBean(TyrePressureHandler.getPreferenceSetting());
        ToastUtils.showShort(R.string.save_fail);
    }
}
