/*
 * Handles clicks for the pressure screen. A tap on the unit label cycles the pressure unit. A tap
 * on the settings icon opens TpmsSettingActivity with request code 2145, and
 * TpmsPressureFragment.onActivityResult watches for that code.
 */
package minerix.com.ebat.setting;

import android.content.Intent;
import android.view.View;

import minerix.com.ebat.R;
import minerix.com.ebat.activities.tpms.TpmsSettingActivity;

class FragmentClickListener implements View.OnClickListener {
    final TpmsPressureFragment owner;

    FragmentClickListener(TpmsPressureFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_TyreUnit:
                this.owner.toggleUnit();
                break;
            case R.id.GameSetIv:
                this.owner.startActivityForResult(new Intent(this.owner.getContext(), TpmsSettingActivity.class), 2145);
                break;
        }
    }
}
