/*
 * Click handler for the OBD success prompt. It reaches the activity through the runnable and that
 * runnable's listener, then finishes it.
 */
package minerix.com.ebat.activities.update;

import android.view.View;

class FinishDialogListener implements View.OnClickListener {

    final ShowUpdateSuccessRunnable owner;

    FinishDialogListener(ShowUpdateSuccessRunnable r) {
        owner = r;
    }

    @Override
    public void onClick(View v) {
        owner.owner.activity.finish();
    }

}
