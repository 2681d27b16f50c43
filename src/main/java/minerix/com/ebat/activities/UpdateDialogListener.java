/*
 * Handles the buttons of the hardware update alert built by VersionCheckTask. Cancel does nothing,
 * and any other position opens BleUpdateActivity in automatic update mode.
 */
package minerix.com.ebat.activities;

import android.content.Intent;

import minerix.com.ebat.activities.update.BleUpdateActivity;
import minerix.com.ebat.ui.alertview.AlertItemListener;

class UpdateDialogListener implements AlertItemListener {
    final VersionCheckTask owner;

    UpdateDialogListener(VersionCheckTask task) {
        this.owner = task;
    }

    @Override
    public void onItemClick(Object o, int position) {
        // -1: the cancel button was pressed
        if (position == -1) {
            return;
        }

        // The task's activity serves as the Context, so the update screen is launched from it.
        Intent intent = new Intent(owner.activity, BleUpdateActivity.class);
        intent.putExtra(BleUpdateActivity.EXTRA_IS_AUTO_UPDATE_KEY, true);
        owner.activity.startActivity(intent);
    }
}
