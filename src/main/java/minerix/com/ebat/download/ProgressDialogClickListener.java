/*
 * Handles the confirm button of the update dialog built by UpdateProgressDialog.
 */
package minerix.com.ebat.download;

import android.content.DialogInterface;
import android.view.View;

class ProgressDialogClickListener implements DialogInterface.OnClickListener {
    final UpdateProgressDialog dialog;
    ProgressDialogClickListener(UpdateProgressDialog dialog){
        this.dialog=dialog;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        dialog.progressBar.setVisibility(View.VISIBLE);
        dialog.messageView.setVisibility(View.VISIBLE);
        // The old APK is deleted before the download starts because both use the same fixed file
        // path.
        dialog.deleteOldApk();
        dialog.startDownload();
    }
}
