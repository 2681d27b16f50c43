/*
 * Dismisses the dialog whose button was clicked; AppUpdateManager attaches it to the
 * latest-version dialog's confirm button.
 */
package minerix.com.ebat.appupdate;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final AppUpdateManager manager;

    DismissListener(AppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
