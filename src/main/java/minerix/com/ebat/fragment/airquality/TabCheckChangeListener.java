/*
 * Moves the owner's pager to page 0 or 1 when the matching tab is checked; other ids are ignored.
 * Page indexes follow the order of tabIds and of the pager's fragments.
 */
package minerix.com.ebat.fragment.airquality;

import android.widget.RadioGroup;

import minerix.com.ebat.R;

class TabCheckChangeListener implements RadioGroup.OnCheckedChangeListener {
    final AirQualityFragment owner;

    TabCheckChangeListener(AirQualityFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.airQualitySurvey:
                owner.viewPager.setCurrentItem(0);
                break;
            case R.id.airQualityStatistics:
                owner.viewPager.setCurrentItem(1);
                break;
        }
    }
}
