/*
 * When the checked unit changes, it passes the new id to setErrorCallback, stores it as the
 * fragment's unitBarId, and then redraws the tyre views from VehicleDataHolder's current tyre data
 * with true as the second argument.
 */
package minerix.com.ebat.setting;

import android.widget.RadioGroup;

import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.service.VehicleDataHolder;

class UnitCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final TirePressureFragment panel;

    UnitCheckedChangeListener(TirePressureFragment panel) {
            this.panel = panel;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            MyApplication.getInstance().setErrorCallback(panel,checkedId);
            panel.unitBarId = checkedId;
            panel.updateTyreViews(VehicleDataHolder.getInstance().getTyreInfos(), true);
        }
    }
