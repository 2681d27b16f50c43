/*
 * Shows the fragment of a given class in a container, creating it on first use. An instance found
 * by class in the activity's support FragmentManager is reused. Otherwise a new one is
 * instantiated with a bundle holding a title key and added to containerId, and then the fragment
 * is shown.
 */
package minerix.com.ebat.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;


public class FragmentUtils {
    public static void showFragment(FragmentActivity activity, int containerId, Class fragClz) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        Fragment target = com.blankj.utilcode.util.FragmentUtils.findFragment(fragmentManager, fragClz);

        if (target == null) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "");
            Fragment instantiate = Fragment.instantiate(activity, fragClz.getName(), bundle);
            com.blankj.utilcode.util.FragmentUtils.add(fragmentManager, instantiate, containerId, false, true);
            target = instantiate;
        }

        target.getArguments();
        com.blankj.utilcode.util.FragmentUtils.show(target);
    }
}
