package minerix.com.ebat.fragment.v1;

import androidx.viewpager.widget.ViewPager;

class PanelPageChangeListener implements ViewPager.OnPageChangeListener {
    private final AirMonitorV1Fragment fragment;

    PanelPageChangeListener(AirMonitorV1Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Passes the position to updateDots; the other two callbacks do nothing.
     */
    @Override
    public void onPageSelected(int p0) {
        fragment.updateDots(p0);
    }

    @Override
    public void onPageScrolled(int p0, float p1, int p2) {

    }

    @Override
    public void onPageScrollStateChanged(int p0) {

    }
}
