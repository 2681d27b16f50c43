/*
 * Handles the back button on the examine result screen. It delegates to close, which returns any
 * held session to its diagnose page and finishes.
 */
package minerix.com.ebat.activities.diagnose;

import android.view.View;

class CarExamineResultBackClickListener implements View.OnClickListener {
    final CarExamineResultActivity activity;

    CarExamineResultBackClickListener(CarExamineResultActivity _acivity) {
        this.activity = _acivity;
    }

    @Override
    public void onClick(View _view) {
        activity.close();
    }
}
