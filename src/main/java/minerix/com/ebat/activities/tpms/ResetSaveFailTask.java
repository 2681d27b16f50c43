package minerix.com.ebat.activities.tpms;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.ebat.R;

/**
 * Runnable that hides the save hud and shows the save-fail toast.
 */
class ResetSaveFailTask implements Runnable {
    final TpmsPairActivity activity;

    ResetSaveFailTask(TpmsPairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Hides the hud only if it is showing, then shows the fail toast anyway.
        activity.hideSaveHudIfShowing();
        ToastUtils.showShort(R.string.save_fail);
    }
}
