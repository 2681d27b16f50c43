package minerix.com.ebat.activities.tpms;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.ebat.R;
import minerix.com.ebat.service.protocol.TyrePressureHandler;

/**
 * Runnable that applies the stored preference setting and shows the save-fail toast.
 */
class SaveFailTask implements Runnable {
    final TpmsPairActivity activity;

    SaveFailTask(TpmsPairActivity activity) {
        this.activity = activity;
    }

    /**
     * Reapplies the stored preference setting, so the screen drops the values that failed to save.
     */
    @Override
    public void run() {
        activity.applySetting(TyrePressureHandler.getPreferenceSetting());
        ToastUtils.showShort(R.string.save_fail);
    }
}
