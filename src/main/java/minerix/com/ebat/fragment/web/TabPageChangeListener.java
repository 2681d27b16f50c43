package minerix.com.ebat.fragment.web;

import androidx.viewpager.widget.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    private final HomeFragment host;

    TabPageChangeListener(HomeFragment host) {
        this.host = host;
    }

    @Override
    public void onPageSelected(int p0) {
        // The first argument is true only for page 0; the other callbacks do nothing.
        host.showPage(p0 == 0, p0);
    }

    @Override
    public void onPageScrolled(int p0, float p1, int p2) {

    }

    @Override
    public void onPageScrollStateChanged(int p0) {

    }
}
