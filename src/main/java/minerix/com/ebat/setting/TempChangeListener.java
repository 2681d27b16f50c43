/*
 * Listener for the temperature picker that writes a new raw temperature into settings[2] and sends
 * all three settings bytes only when the picked index differs from the initial one.
 */
package minerix.com.ebat.setting;

import minerix.com.ebat.ui.dialog.SingleNumberPickerDialog;
import minerix.com.ebat.utils.TyreDisplayUtils;

/**
 * 胎温预警温度选择器监听器。
 *
 * @param initialIndex 初始温度索引
 */
record TempChangeListener(TpmsSettingFragment owner, int initialIndex) implements SingleNumberPickerDialog.OnSingleNumberPickedListener {

    @Override
    public void onNumberPicked(int index) {
        // 仅在索引发生变化时发送命令
        if (initialIndex != index) {
            // settings[0] and settings[1] go out as they stand, so they must already hold the
            // current pressure values.
            owner.settings[2] = (byte) TyreDisplayUtils.tempValueAt(index);
            owner.sendSettingCommand();
        }
    }
}
