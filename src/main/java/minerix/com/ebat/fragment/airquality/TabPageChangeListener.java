/*
 * Keeps the tab row matching the pager. onPageSelected checks the tab at tabIds[position] only
 * when it differs from the checked one, so a page change started by a tab click doesn't check that
 * tab again.
 */
package minerix.com.ebat.fragment.airquality;

import androidx.viewpager.widget.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final AirQualityFragment owner;

    TabPageChangeListener(AirQualityFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        if (owner.tabGroup.getCheckedRadioButtonId() != owner.tabIds[position]) {
            owner.tabGroup.check(owner.tabIds[position]);
        }

    }
}
