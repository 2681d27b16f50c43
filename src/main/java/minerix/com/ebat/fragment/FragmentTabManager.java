/*
 * Switches one container between fragments chosen by index, keeping one instance per class. select
 * hides every known fragment, then asks FragmentUtils.showFragment to show or create the one at
 * that index, and records its title. fragmentClasses and titles are parallel arrays read with the
 * same index, so both need more than index entries.
 */
package minerix.com.ebat.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;


public class FragmentTabManager {
    private int containerId;
    private Class[] fragmentClasses;
    private FragmentActivity activity;
    private String currentTitle;
    private String[] titles;

    public FragmentTabManager(int containerId, Class[] fragmentClasses, String[] titles, FragmentActivity activity) {
        this.containerId = containerId;
        this.fragmentClasses = fragmentClasses;
        this.titles = titles;
        this.activity = activity;
    }

    private void showFragment(int index, boolean fromTop) {
        Class fragmentClass = fragmentClasses[index];
        FragmentUtils.showFragment(activity, containerId, fragmentClass);
    }

    public void select(int index, boolean fromTop) {
        hideAll();
        showFragment(index, fromTop);
        currentTitle = titles[index];
    }

    public void hideAll() {

        for (Class fragmentClass : fragmentClasses) {
            // Classes with no added fragment are skipped. Each added fragment is hidden in its own
            // transaction, committed with commitAllowingStateLoss so the hide still goes through
            // after the activity has saved its state.
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Fragment fragmentToHide = com.blankj.utilcode.util.FragmentUtils.findFragment(fragmentManager, fragmentClass);

            if (fragmentToHide != null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide((fragmentToHide));
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    public void select(int index) {
        select(index, false);
    }

    public Class[] getFragmentClasses() {
        return fragmentClasses;
    }

}
