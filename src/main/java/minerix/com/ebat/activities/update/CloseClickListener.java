/*
 * Close button handler that aborts the update through the helper before finishing
 * BleUpdateActivity.
 */
package minerix.com.ebat.activities.update;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BleUpdateActivity activity;

    @Override
    public void onClick(View v) {
        activity.updateHelper.abort();
        activity.finish();
    }

    CloseClickListener(BleUpdateActivity activity) {
        this.activity = activity;
    }
}
