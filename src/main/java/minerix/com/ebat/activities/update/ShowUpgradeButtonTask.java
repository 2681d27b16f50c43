/*
 * Makes the silent-update activity's error1624Text view visible and sets its fixed label; as it
 * touches views, it belongs on the UI thread.
 */
package minerix.com.ebat.activities.update;

import android.view.View;

class ShowUpgradeButtonTask implements Runnable {
    final BleSilentUpdateActivity activity;

    @Override
    public void run() {
        activity.error1624Text.setVisibility(View.VISIBLE);
        activity.error1624Text.setText("1624升级");
    }

    ShowUpgradeButtonTask(BleSilentUpdateActivity activity) {
        this.activity = activity;
    }
}
