/*
 * Routes clicks from the break-code screen's buttons by view id. The go-diagnose button stops the
 * diagnosis and closes the screen, and the car-type label opens the user info page.
 */
package minerix.com.ebat.activities.diagnose;

import android.view.View;

import minerix.com.ebat.R;

class CarBreakCodeendClickListener implements View.OnClickListener {
    final CarBreakCodeendActivity activity;

    CarBreakCodeendClickListener(CarBreakCodeendActivity _acivity) {
        this.activity = _acivity;
    }

    @Override
    public void onClick(View _view) {
        switch (_view.getId()) {
            case R.id.btnDiagnoseReportScreen:
                break;
            case R.id.btnGoDiagnoseScreen:
                activity.stopDiagnoseAndFinish();
                break;
            case R.id.textViewCarTypeDescri:
                activity.openUserInfo();
                break;
        }
    }
}
