/*
 * Click listener for the upgrade button; the id check lets only the btnUpdateView view reach
 * onUpdateButtonClick.
 */
package minerix.com.ebat.activities.update.ble_hardware;

import android.view.View;

import minerix.com.ebat.R;

class UpdateButtonClickListener implements View.OnClickListener {
    final BleHardwUpdateActivity activity;

    UpdateButtonClickListener(BleHardwUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnUpdateView) {
            activity.onUpdateButtonClick();
        }
    }
}
