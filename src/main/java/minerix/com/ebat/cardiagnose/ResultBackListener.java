/*
 * Top-bar back action for the result screen, sending every click back to the diagnose start page
 * through the fragment.
 */
package minerix.com.ebat.cardiagnose;

import android.view.View;

class ResultBackListener implements View.OnClickListener {

    final CarConditionResultFragment resultFragment;

    ResultBackListener(CarConditionResultFragment resultFragment) {
        this.resultFragment = resultFragment;
    }

    public void onClick(View view) {
        resultFragment.returnToDiagnose();
    }
}
