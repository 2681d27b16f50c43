/*
 * Pages a fixed fragment array and leaves fragments attached when they leave the pager's range:
 * destroyItem only hides a fragment, and instantiateItem shows the one the superclass returns.
 * Each show and hide commits its own transaction on the FragmentManager that the superclass was
 * also given.
 */
package minerix.com.ebat.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class DetachingFragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private Fragment[] fragments;


    public DetachingFragmentPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // The superclass is not called here, so the fragment keeps its attachment, view and state.
        // It is only hidden until instantiateItem shows it again.
        Fragment fragment = fragments[position];

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(fragment);
        transaction.commit();
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Fragment fragment = (Fragment) super.instantiateItem(container, position);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(fragment);
        transaction.commit();

        return fragment;
    }
}
