package minerix.com.ebat.activities.tpms;

import androidx.viewpager.widget.ViewPager;

/**
 * Page change listener that updates the dot indicator, title and background.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final TpmsSettingActivity activity;

    PageChangeListener(TpmsSettingActivity activity) {
        this.activity = activity;
    }

    // Scroll state changed.
    @Override
    public void onPageScrollStateChanged(int i) {
    }

    // Page scrolled.
    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    // Page selected.
    @Override
    public void onPageSelected(int i) {
        // The position indexes the activity's four-entry arrays, so pages and those arrays must
        // stay the same length.
        activity.showPage(i);
    }
}
