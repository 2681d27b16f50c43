/*
 * Moves the pager to the page of the newly checked tab and adjusts the top bar's setting icon and
 * title to match.
 */
package minerix.com.ebat.dashboard;

import android.widget.RadioGroup;

import minerix.com.ebat.R;

class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

	final CarStatusFragment fragment;

	TabCheckedChangeListener(CarStatusFragment carStatusFragment) {
		fragment = carStatusFragment;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.detectionRadioBtn:
			// 8 and 0 are View.GONE and View.VISIBLE, so the setting icon shows only for the
			// instrument tab.
			fragment.topBar.setSettingVisibility(8);
			fragment.viewPager.setCurrentItem(0);
			fragment.topBar.setTitle(fragment.getString(R.string.descri_car_detaction_title));
			break;
		case R.id.gradeRadioBtn:
			fragment.topBar.setSettingVisibility(8);
			// The grade tab sets no title, so the previous one stays.
			fragment.viewPager.setCurrentItem(2);
			break;
		case R.id.instrumentRadioBtn:
			fragment.topBar.setSettingVisibility(0);
			fragment.viewPager.setCurrentItem(1);
			fragment.topBar.setTitle("第二仪表台");
			break;
		}
	}
}
