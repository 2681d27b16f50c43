/*
 * Handler for the update alert's buttons: any index other than -1 opens BleUpdateActivity with the
 * auto-update extra set to true.
 */
package minerix.com.ebat.activities.spacecup;

import android.content.Intent;

import minerix.com.ebat.activities.update.BleUpdateActivity;
import minerix.com.ebat.ui.alertview.AlertItemListener;

/**
 * Handles confirm/cancel behavior for update-available dialog.
 *
 * Confirm opens BLE update screen in auto-update mode.
 */
class UpdateDialogListener implements AlertItemListener {
    /**
     * This holds the ShowUpdateAlertTask, not an activity; the task's activity field supplies the
     * Context for the Intent.
     */
    final ShowUpdateAlertTask activity;

    UpdateDialogListener(ShowUpdateAlertTask activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object item, int index) {
        // Index -1 returns without starting anything; every other index opens the update screen.
        if (index == -1) {
            return;
        }
        Intent intent = new Intent(activity.activity, BleUpdateActivity.class);
        intent.putExtra(BleUpdateActivity.EXTRA_IS_AUTO_UPDATE_KEY, true);
        activity.activity.startActivity(intent);
    }

}
