/*
 * Click handler for the hidden temp1 view: each click adds one tick to the menu's updateAction
 * counter, and reaching the count shows the exit dialog.
 */
package minerix.com.ebat.activities.update;

import android.view.View;

class UpdateTriggerClickListener implements View.OnClickListener {
    final UpdateMenuActivity activity;
    UpdateTriggerClickListener(UpdateMenuActivity activity0) {
        activity = activity0;
    }

    @Override
    public void onClick(View v) {
        activity.updateAction.tick();
    }
}
