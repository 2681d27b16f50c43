/*
 * Click handler for the success prompt that reaches the silent-update activity through the success
 * task and its result listener, then finishes it.
 */
package minerix.com.ebat.activities.update;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final UpgradeSuccessTask parentTask;

    @Override
    public void onClick(View v) {
        parentTask.resultListener.activity.finish();
    }

    FinishClickListener(UpgradeSuccessTask upgradeSuccessTask) {
        parentTask = upgradeSuccessTask;
    }
}
