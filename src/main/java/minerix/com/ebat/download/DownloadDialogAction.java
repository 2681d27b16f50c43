/*
 * Maps the progress dialog's abstract actions onto UpdateManager, sending both deletion and
 * download to its ApkDownloader.
 */
package minerix.com.ebat.download;

import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;

class DownloadDialogAction extends UpdateProgressDialog {
    final UpdateManager manager;

    DownloadDialogAction(UpdateManager manager, NumberProgressBar progressBar, TextView messageView) {
        super(progressBar, messageView);
        this.manager = manager;
    }

    @Override
    protected void startDownload() {
        // Uses the URL that DefaultUpdateChecker saved on the manager; if no update has been found
        // it is still null.
        manager.apkDownloader.startDownload(manager.downloadUrl);
    }

    @Override
    protected void deleteOldApk() {
        manager.apkDownloader.deleteOldApk();
    }
}
