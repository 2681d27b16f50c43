/*
 * Dialog button listener whose only action is closing the dialog; it does not touch the activity
 * or look at the button index.
 */
package minerix.com.ebat.activities;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SpaceCupOldActivity activity;

    DismissDialogListener(SpaceCupOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
