package minerix.com.ebat.activities.tpms;

import com.blankj.utilcode.util.D;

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
        // Toast only; the screen state is left as it is.
        D.b(R.string.save_success);
    }
}
