/*
 * Pages a fixed fragment array in order, with position i giving fragments[i], and leaves attaching
 * and detaching to FragmentPagerAdapter. The page count is the array length.
 */
package minerix.com.ebat.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentArrayPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private Fragment[] fragments;


    public FragmentArrayPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
