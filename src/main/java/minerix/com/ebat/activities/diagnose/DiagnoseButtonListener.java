/*
 * Handles taps on the diagnose screen's button and starts a diagnosis run on the activity's data
 * manager. It first checks the link. If upgrade support reports disabled, or the OBD state is not
 * 1, it shows a toast and returns. It calls start only when no run is active, so repeated taps do
 * not restart a run.
 */
package minerix.com.ebat.activities.diagnose;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.ebat.R;
import minerix.com.ebat.service.FirmwareUpgradeManager;

class DiagnoseButtonListener implements View.OnClickListener
{
    final Test151ObdDataActivity activity;
    DiagnoseButtonListener(Test151ObdDataActivity activity){this.activity=activity;}
    @Override
    public void onClick(View v) {
        if(v.getId()== R.id.button) {
            if(!FirmwareUpgradeManager.getInstance().isUpgradeEnabled())
            {
                ToastUtils.showShort(activity.getString(R.string.diagnose_ble_unconnect));
                return;
            }
            else if(FirmwareUpgradeManager.getInstance().getObdState()!= 1)
            {
                ToastUtils.showShort(activity.getString(R.string.diagnose_obd_unconnect));
                return;
            }
            if (!activity.dataManager.isDiagnosing()) {
                activity.dataManager.start();
            }
        }
    }
}
