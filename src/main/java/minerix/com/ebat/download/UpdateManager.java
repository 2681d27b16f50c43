/*
 * Assembles the download flow. checkUpdate runs DefaultUpdateChecker, and a found update stores
 * the URL and shows the dialog from DownloadDialogAction. Confirming that dialog makes
 * ApkDownloadListener delete the old APK and download the new one, updating progress along the way
 * and installing on success. The package-private fields are the shared state these helpers read
 * back.
 */
package minerix.com.ebat.download;

import android.content.Context;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;

/**
 * app更新处理类
 */
public class UpdateManager {
    private UpdateChecker updateChecker;
    ApkDownloader apkDownloader;
    UpdateProgressDialog progressDialog;
    Context context;
    String downloadUrl;

    public UpdateManager(Context context, NumberProgressBar tvProgress, TextView statusText) {
        // The helpers only keep a reference to this manager, so they can be created before context
        // is assigned and read it later.
        updateChecker = new DefaultUpdateChecker(this);
        apkDownloader = new ApkDownloadListener(this);
        this.context = context;
        createProgressDialog(tvProgress, statusText);
    }


    public void checkUpdate() {
        updateChecker.checkUpdate();
    }

    /**
     * 新建进度显示弹窗
     */
    private void createProgressDialog(NumberProgressBar progressBar, TextView messageView) {
        progressDialog = new DownloadDialogAction(this, progressBar, messageView);
    }

    /**
     * Cancels the running APK request, if there is one.
     */
    public void cancelDownload(){
        apkDownloader.cancelDownload();
    }

    public void onNoUpdate() {

    }

    public void installApk() {

    }

    public void showError(String message) {

    }
}
