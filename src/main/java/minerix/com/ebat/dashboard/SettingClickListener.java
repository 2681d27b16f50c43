/*
 * Handles the top bar's setting icon for CarStatusFragment. It opens InstrumentMenuActivity only
 * while the instrument tab is checked; clicks on other tabs do nothing.
 */
package minerix.com.ebat.dashboard;

import android.content.Intent;
import android.view.View;

import minerix.com.ebat.R;
import minerix.com.ebat.activities.obd.InstrumentMenuActivity;

class SettingClickListener implements View.OnClickListener {
	final CarStatusFragment fragment;

	SettingClickListener(CarStatusFragment carStatusFragment) {
		fragment = carStatusFragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.tabGroup.getCheckedRadioButtonId() == R.id.instrumentRadioBtn) {
			fragment.startActivity(new Intent(fragment.getActivity(), InstrumentMenuActivity.class));
		}
	}
}
