/*
 * Retry handler that hides the update button and restarts the update directly, skipping the
 * connection and version checks done by UpdateButtonClickListener.
 */
package minerix.com.ebat.activities.update;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final BleUpdateActivity activity;

    @Override
    public void onClick(View v) {
        activity.updateButton.setVisibility(View.INVISIBLE);
        activity.startUpdate();
    }

    RetryClickListener(BleUpdateActivity activity) {
        this.activity = activity;
    }
}
