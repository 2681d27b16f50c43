/*
 * Concrete ApkDownloader for UpdateManager: it installs the finished file, shows an error on
 * failure and pushes whole percentages to the manager's progress dialog.
 */
package minerix.com.ebat.download;

import java.io.File;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.R;
import minerix.com.ebat.appupdate.prefs.AppUtils;

class ApkDownloadListener extends ApkDownloader {
    final UpdateManager manager;

    ApkDownloadListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    protected void onDownloaded(File file,int requestId) {
        // Passes the file to AppUtils.installApk with the manager's context, then notifies the
        // manager through installApk.
        AppUtils.installApk(manager.context, file);
        manager.installApk();
    }

    @Override
    protected void onDownloadFailed(int requestId) {
        // The message comes from the descri_down_load_faild string resource.
        manager.showError(manager.context.getString(R.string.descri_down_load_faild));
    }

    @Override
    protected void onProgress(float progress, long total,int requestId) {
        // Truncates the fraction to a whole percentage, so 0.456 becomes 45 before it reaches the
        // progress bar.
        int ratio = (int) (progress * 100);
        if (ratio % 1 == 0) {//每1%时更新下进度
            manager.progressDialog.setProgress(ratio);
            LogUtils.error("progress-------------------------->" + ratio);
        }

    }
}
