/*
 * Click listener that passes each click to the back handling of the fragment's current host
 * activity.
 */
package minerix.com.commonmodule.e.a;

import android.view.View;

import androidx.fragment.app.Fragment;

final class FragmentBackClickListener implements View.OnClickListener {

    final Fragment fragment;

    FragmentBackClickListener(Fragment fragment) {

        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {

        fragment.getActivity().onBackPressed();
    }
}
