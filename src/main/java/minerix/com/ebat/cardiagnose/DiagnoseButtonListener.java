/*
 * Handles clicks for the result screen's buttons, routing only the diagnose button back to the
 * start page through the fragment.
 */
package minerix.com.ebat.cardiagnose;

import android.view.View;

import minerix.com.ebat.R;

class DiagnoseButtonListener implements View.OnClickListener {

    final CarConditionResultFragment resultFragment;

    DiagnoseButtonListener(CarConditionResultFragment resultFragment) {
        this.resultFragment = resultFragment;
    }

    public void onClick(View view) {
        int viewId = view.getId();
        // Any other id, such as the report button's, falls through with no action.
        if (viewId == R.id.btnGoDiagnoseScreen) {
            resultFragment.returnToDiagnose();
        }
    }
}
