package minerix.com.ebat.setting;

import android.view.View;

import minerix.com.ebat.R;

/**
 * Click handler for the two range panels on the settings screen. Each panel first requires BLE to
 * be ready, then loads the setting bean so that the range dialog or the unit picker opens with
 * current values.
 */
class RangeClickListener implements View.OnClickListener {
    final TpmsSettingFragment owner;

    RangeClickListener(TpmsSettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stressRangePanal:
                if (!this.owner.checkBleReady()) {
                    return;
                }
                this.owner.loadSettingBean();
                this.owner.showRangeDialog();
                return;
            case R.id.tpRangePanal:
                if (!this.owner.checkBleReady()) {
                    return;
                }
                this.owner.loadSettingBean();
                this.owner.showUnitPicker();
                return;
            default:
                return;
        }
    }
}
