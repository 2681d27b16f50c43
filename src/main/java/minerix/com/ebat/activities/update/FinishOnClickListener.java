/*
 * Click handler that finishes whichever activity it was built with; the static update prompt in
 * BleUpdateActivity uses it.
 */
package minerix.com.ebat.activities.update;

import android.app.Activity;
import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {

    final Activity activity;

    FinishOnClickListener(Activity context) {
        activity = context;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
