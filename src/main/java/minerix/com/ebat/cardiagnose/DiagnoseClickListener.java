/*
 * Routes clicks on the start screen to CarExamineStartFragment by view id: the score panel opens
 * the last report, the car-model label opens user-info editing and the button starts an
 * examination. Any other id does nothing.
 */
package minerix.com.ebat.cardiagnose;

import android.view.View;

import minerix.com.ebat.R;

class DiagnoseClickListener implements View.OnClickListener {
    final CarExamineStartFragment fragment;

    DiagnoseClickListener(CarExamineStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.diagnoseValuePanal:
                fragment.openBreakCodeReport();
                break;
            case R.id.textViewCarTypeDescri:
                fragment.openUserInfoEdit();
                break;
            case R.id.btnDoDiagnose:
                fragment.startDiagnose();
                break;
        }

    }
}
