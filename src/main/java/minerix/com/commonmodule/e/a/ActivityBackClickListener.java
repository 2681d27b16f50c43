/*
 * Click listener that forwards each click to the held activity's onBackPressed, as if back were
 * pressed.
 */
package minerix.com.commonmodule.e.a;

import android.app.Activity;
import android.view.View;

final class ActivityBackClickListener implements View.OnClickListener {

    final Activity activity;

    ActivityBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
