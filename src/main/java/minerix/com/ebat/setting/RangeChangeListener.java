/*
 * Listener for the pressure range dialog that commits only on dismissal: changed indices are
 * mapped to raw values and written as the whole three-byte setting.
 */
package minerix.com.ebat.setting;

import minerix.com.ebat.ui.dialog.DoubleNumberPickerDialog;
import minerix.com.ebat.utils.TyreDisplayUtils;

/**
 * 胎压预警范围对话框监听器。
 * 当左右预警值与初始值不同时下发配置命令。
 *
 * @param initialLow  初始左侧值索引
 * @param initialHigh 初始右侧值索引
 */
record RangeChangeListener(TpmsSettingFragment owner, int initialLow, int initialHigh) implements DoubleNumberPickerDialog.OnNumbersChangedListener {
    @Override
    public void onValueChanged(int v1, int v2) {
    }


    @Override
    public void onDismissed(int v1, int v2) {
        // 两个值均未发生变化时不下发
        if (initialLow == v1 && initialHigh == v2) {
            return;
        }
        // The second column (v2) holds the high-alarm value and goes to settings[0]; the first
        // column (v1) is the low alarm for settings[1].
        owner.settings[0] = (byte) TyreDisplayUtils.maxAirValueAt(v2);
        owner.settings[1] = (byte) TyreDisplayUtils.minAirValueAt(v1);
        owner.sendSettingCommand();
    }
}
