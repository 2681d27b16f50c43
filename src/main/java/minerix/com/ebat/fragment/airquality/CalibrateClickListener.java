/*
 * Opens the TVOC calibration dialog from the statistics page. It refuses with a toast unless
 * NetworkChecker reports available and the OBD status code is 1. It then shows instruction lines
 * in a dialog whose start button sends the recalibrate command through DialogDismissListener. The
 * dialog is stored on the owner so that listener can close it.
 */
package minerix.com.ebat.fragment.airquality;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import minerix.com.ebat.R;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.firmware.NetworkChecker;

class CalibrateClickListener implements View.OnClickListener {
    final AirStatisticsFragment owner;

    CalibrateClickListener(AirStatisticsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkChecker.isAvailable())
        {
            ToastUtils.showShort("蓝牙未连接，无法校准");
            return;
        }

        if (FirmwareUpgradeManager.getInstance().getObdStatusCode() != 1) {
            ToastUtils.showShort("模块未连接，无法校准");
            return;
        }

        final String[] items = new String[]{"1、在使用过程中，如出现TVOC", "有害气体数值明显偏离，可进行", "传感器自校准。", "2、请在洁净的空气环境中进行", "校准。", "3、校准时请确保我蝠APP与蝠魔", "方处于连接状态。"};

        View contentView = LayoutInflater.from(owner.getContext()).inflate(R.layout.dialog_correct, null);
        ListView lv = (ListView) contentView.findViewById(R.id.dialog_correct_lv);

        List<String> data = new ArrayList<>();

        // The adapter sizes the list from data but reads row text from items by position, so this
        // count must equal items.length; the placeholder values themselves are never shown.
        for (int i = 0; i < 7; i++) {
            data.add("");
        }

        lv.setAdapter(new CorrectItemAdapter(this, owner.getContext(), R.layout.dialog_correct_lv_item, data, items));
        // 开始校准操作
        contentView.findViewById(R.id.dialog_correct_tv_start).setOnClickListener(new DialogDismissListener(this));

        owner.calibrateDialog = new CorrectDialog(this, owner.getContext(), R.style.BaseDialog, contentView);
        owner.calibrateDialog.show();
    }
}
