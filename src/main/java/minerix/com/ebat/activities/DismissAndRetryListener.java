/*
 * Dialog button listener that closes the dialog and then calls exitApp on the owning activity,
 * whichever button index it is attached to.
 */
package minerix.com.ebat.activities;

import android.content.DialogInterface;

class DismissAndRetryListener implements DialogInterface.OnClickListener {
    final SpaceCupOldActivity activity;

    DismissAndRetryListener(SpaceCupOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.exitApp();
    }
}
