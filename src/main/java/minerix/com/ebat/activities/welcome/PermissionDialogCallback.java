package minerix.com.ebat.activities.welcome;

import android.app.Dialog;
import android.view.View;

import com.valratix.lib.lifecycle.DialogClickCallback;

/**
 * User accepted policy terms from first-run dialog.
 *
 * Resumes video and runtime permission prompt flow.
 */
class PermissionDialogCallback implements DialogClickCallback {
    final WelcomeActivity activity;

    PermissionDialogCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Dismisses the dialog, resumes the paused video and continues into the permission check.
     * Returns true.
     */
    @Override
    public boolean onClick(View view, Dialog dialog) {
        dialog.dismiss();
        this.activity.videoView.resume();
        this.activity.checkPermissions();
        return true;
    }

}
