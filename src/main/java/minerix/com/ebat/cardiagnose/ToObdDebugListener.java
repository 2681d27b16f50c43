/*
 * Click handler for the second top-bar text of CarExamineStartFragment, which is shown only
 * outside the formal environment; it opens ObdDiagnoseDebugActivity from the fragment's host
 * activity.
 */
package minerix.com.ebat.cardiagnose;

import android.content.Intent;
import android.view.View;

import minerix.com.ebat.activities.diagnose.ObdDiagnoseDebugActivity;

class ToObdDebugListener implements View.OnClickListener {
    final CarExamineStartFragment fragment;

    ToObdDebugListener(CarExamineStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), ObdDiagnoseDebugActivity.class));
    }
}
