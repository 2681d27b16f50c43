/*
 * Serves the fragment's prebuilt centerViews list as pager pages. Each page's key object is the
 * view itself, added to the container when instantiated and removed when destroyed, and the page
 * count is the list size.
 */
package minerix.com.ebat.fragment.v1;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

class PanelPagerAdapter extends PagerAdapter {
    private final AirMonitorV1Fragment fragment;

    PanelPagerAdapter(AirMonitorV1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void destroyItem(ViewGroup c, int vid, Object vo) {
        // The view is looked up again by position instead of using vo, so the list's order has to
        // match the positions the pager still holds.
        c.removeView(fragment.centerViews.get(vid));
    }

    @Override
    public int getCount() {
        return fragment.centerViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup c, int vid) {
        View cv;
        c.addView(cv = fragment.centerViews.get(vid));

        return cv;
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        // This holds because instantiateItem returns the page view as its key object.
        return v == o;
    }
}
