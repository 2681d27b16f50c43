/*
 * Makes the OBD screen's error text visible and sets it to a fixed 1624 upgrade label.
 */
package minerix.com.ebat.activities.update;

import android.view.View;

class Show1624UpdateRunnable implements Runnable {

    final OBDUpdateActivity activity;

    Show1624UpdateRunnable(OBDUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.errorText.setVisibility(View.VISIBLE);
        activity.errorText.setText("1624升级");
    }

}
