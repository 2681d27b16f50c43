/*
 * Tells the home fragment which tab page is selected, passing whether it is the first page along
 * with its index; scroll events are ignored.
 */
package minerix.com.ebat.fragment.web;

import androidx.viewpager.widget.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    private final HomeFragment host;

    TabPageChangeListener(HomeFragment host) {
        this.host = host;
    }

    @Override
    public void onPageSelected(int position) {
        // For example, position 0 gives showPage(true, 0), and position 2 gives showPage(false,
        // 2).
        host.showPage(position == 0, position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
