/*
 * Scrolling movement for the debug log TextView, so its text can scroll; it keeps a reference to
 * the activity.
 */
package minerix.com.ebat.activities.diagnose;

import android.text.method.ScrollingMovementMethod;

class ObdDiagnoseDebugScrollMovementMethod extends ScrollingMovementMethod {
    final ObdDiagnoseDebugActivity activity;

    ObdDiagnoseDebugScrollMovementMethod(ObdDiagnoseDebugActivity _acivity) {
        this.activity = _acivity;
    }
}
