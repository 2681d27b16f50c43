/*
 * Handles clicks on the debug screen: the view with id button starts a diagnosis through
 * startDiagnose, and every other id is ignored.
 */
package minerix.com.ebat.activities.diagnose;

import android.view.View;

import minerix.com.ebat.R;

class ObdDiagnoseDebugClickListener implements View.OnClickListener {
    final ObdDiagnoseDebugActivity activity;

    ObdDiagnoseDebugClickListener(ObdDiagnoseDebugActivity _acivity) {
        this.activity = _acivity;
    }

    @Override
    public void onClick(View _view) {
        switch (_view.getId()) {
            case R.id.button:
                activity.startDiagnose();
                break;
            default:
                break;
        }
    }
}
