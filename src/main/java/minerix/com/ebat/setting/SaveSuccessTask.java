/*
 * Runnable posted after a successful save that redraws the texts from the local settings bytes
 * rather than from a fresh device reading.
 */
package minerix.com.ebat.setting;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.ebat.R;
import minerix.com.ebat.utils.DecimalMath;

/**
 * 保存成功后更新 UI 显示为最新设置值。
 */
record SaveSuccessTask(TpmsSettingFragment owner) implements Runnable {
    @Override
    public void run() {
        owner.showRangeValues(
                (float) DecimalMath.roundScaled(DecimalMath.divide3(owner.settings[1] & 0xff, 10.0), 1),
                (float) DecimalMath.roundScaled(DecimalMath.divide3(owner.settings[0] & 0xff, 10.0), 1));
        // The raw temperature minus 50 is displayed, e.g. byte 120 shows as 70.
        owner.setTemperatureText((owner.settings[2] & 0xff) - 50 + "");
        ToastUtils.showShort(R.string.save_success);
    }
}
