/*
 * Handles the update button on BleUpdateActivity. With no hardware connected it shows a short
 * toast and stops; otherwise it hides the button and asks the helper to check the version and
 * start updating.
 */
package minerix.com.ebat.activities.update;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.ebat.R;
import minerix.com.ebat.application.MyApplication;

class UpdateButtonClickListener implements View.OnClickListener {

    final BleUpdateActivity activity;

    @Override
    public void onClick(View v) {
        // The id check ignores clicks from any other view that shares this listener.
        if (v.getId() == R.id.btnUpdateView) {
            if (!MyApplication.getInstance().isHardwareConnected()) {
                ToastUtils.showShort(R.string.ble_unconnect_descri);
                return;
            }
            activity.updateButton.setVisibility(View.INVISIBLE);
            activity.updateHelper.checkAndStartUpdate();

        }
    }
    UpdateButtonClickListener(BleUpdateActivity activity) {
        this.activity = activity;
    }
}
