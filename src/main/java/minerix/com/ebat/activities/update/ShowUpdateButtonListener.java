/*
 * Dialog button handler that makes the upgrade button of BleUpdateActivity visible again, undoing
 * the hiding done on START.
 */
package minerix.com.ebat.activities.update;

import android.view.View;

class ShowUpdateButtonListener implements View.OnClickListener {

    final BleUpdateActivity activity;

    ShowUpdateButtonListener(BleUpdateActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.updateButton.setVisibility(View.VISIBLE);
    }
}
