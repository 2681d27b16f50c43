/*
 * Serves a fixed array of fragments to a pager by index.
 */
package minerix.com.ebat.adapter;

import androidx.fragment.app.Fragment;

public class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private Fragment[] fragments;

    public TabPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager, Fragment[] f) {
        super(fragmentManager);
        fragments = f;
    }

    @Override
    public Fragment getItem(int position) {
        // position must lie within the array, or ArrayIndexOutOfBoundsException is thrown.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
