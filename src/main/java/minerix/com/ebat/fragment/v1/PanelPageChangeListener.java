/*
 * Forwards pager page selections to the fragment so its indicator dots follow the selected page;
 * scroll progress and scroll-state changes are ignored.
 */
package minerix.com.ebat.fragment.v1;

import androidx.viewpager.widget.ViewPager;

class PanelPageChangeListener implements ViewPager.OnPageChangeListener {
    private final AirMonitorV1Fragment fragment;

    PanelPageChangeListener(AirMonitorV1Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The index of the newly selected page is passed on unchanged as the dot index.
     */
    @Override
    public void onPageSelected(int position) {
        fragment.updateDots(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
