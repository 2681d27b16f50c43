/*
 * Click handler for the right top-bar text of CarExamineStartFragment, which is attached only
 * outside the formal environment; it opens Test151ObdDataActivity from the fragment's host
 * activity.
 */
package minerix.com.ebat.cardiagnose;

import android.content.Intent;
import android.view.View;

import minerix.com.ebat.activities.diagnose.Test151ObdDataActivity;

class ToTest151ObdListener implements View.OnClickListener {
    final CarExamineStartFragment fragment;

    ToTest151ObdListener(CarExamineStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), Test151ObdDataActivity.class));
    }
}
