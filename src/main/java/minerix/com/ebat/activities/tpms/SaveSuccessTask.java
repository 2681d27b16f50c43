/*
 * Shows a short save-success toast through ToastUtils each time it runs, without touching any
 * activity state.
 */
package minerix.com.ebat.activities.tpms;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.ebat.R;

/**
 * Runnable that shows the save-success toast.
 */
class SaveSuccessTask implements Runnable {
    final TpmsPairActivity activity;

    SaveSuccessTask(TpmsPairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtils.showShort(R.string.save_success);
    }
}
