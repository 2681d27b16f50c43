/*
 * Positive-button handler for the exit dialog: dismisses it, then calls restartApp to finish all
 * activities and exit the process 80 ms later.
 */
package minerix.com.ebat.activities.spacecup;

import android.content.DialogInterface;

class ExitDialogConfirmListener implements DialogInterface.OnClickListener{
    final SpaceCupActivity activity;

    ExitDialogConfirmListener(SpaceCupActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.restartApp();
    }
}
