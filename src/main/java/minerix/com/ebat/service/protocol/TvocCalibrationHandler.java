/*
 * Shows a long toast announcing TVOC calibration success when byte 6 is 0x14; other frames do
 * nothing.
 */
package minerix.com.ebat.service.protocol;

import com.blankj.utilcode.util.ToastUtils;

/**
 * TVOC 校准结果处理
 */
public class TvocCalibrationHandler {

    public void onCalibrate(byte[] data) {
        byte FUNCTION_CALIBRATE = 0b00010100;
        if (data[6] == FUNCTION_CALIBRATE) {
            ToastUtils.showLong("TVOC校准成功");
        }
    }
}
