/*
 * Finds a MyTopBar by id, either in an activity or in a fragment's root view. It sets the title,
 * wires the back icon to the host's back handling and hides the setting icon. The public overloads
 * wrap private binders that do the lookup and wiring.
 */
package minerix.com.commonmodule.e.a;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import minerix.com.commonmodule.ui.view.MyTopBar;

/**
 * Activity, Fragment 绑定顶部条
 */
public class TopBarBinder {


    public static MyTopBar setupTopBar(Activity activity, int topBarLayoutId, String title) {

        MyTopBar topBar = bindTopBar(activity, topBarLayoutId, title);
        topBar.hideSettingIcon();
        return topBar;
    }

    private static MyTopBar bindTopBar(Activity activity, int topBarLayoutId, String title) {

        MyTopBar v = activity.findViewById(topBarLayoutId);
        v.setTitle(title);
        v.setOnBackClickListener(new ActivityBackClickListener(activity));
        return v;
    }

    public static MyTopBar setupTopBar(Fragment fragment, View rootView, int topBarLayoutId, String title) {

        MyTopBar topBar = bindTopBar(fragment, rootView, topBarLayoutId, title);
        topBar.hideSettingIcon();
        return topBar;
    }

    private static MyTopBar bindTopBar(Fragment fragment, View rootView, int topBarLayoutId, String title) {

        // The search runs inside the fragment's root view rather than the activity, so the bar
        // must sit within that view.
        MyTopBar v = rootView.findViewById(topBarLayoutId);
        v.setTitle(title);
        v.setOnBackClickListener(new FragmentBackClickListener(fragment));
        return v;
    }
}
