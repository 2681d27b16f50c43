/*
 * Handles the result screen's button clicks by view id: only the go-diagnose button acts, by
 * calling close, and any other id falls through the switch.
 */
package minerix.com.ebat.activities.diagnose;

import android.view.View;

import minerix.com.ebat.R;

class CarExamineResultClickListener implements View.OnClickListener {
    final CarExamineResultActivity activity;

    CarExamineResultClickListener(CarExamineResultActivity _acivity) {
        this.activity = _acivity;
    }

    @Override
    public void onClick(View _view) {
        switch (_view.getId()) {
            case R.id.btnGoDiagnoseScreen:
                activity.close();
                break;
        }
    }
}
