package minerix.com.ebat.update_old;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import minerix.com.ebat.appupdate.prefs.AppUtils;
import okhttp3.Call;

/**
 * Shows the download's progress in the notification and installs the package once it is saved.
 */
class ApkDownloadCallback extends FileCallBack {
    final DownloadService service;

    ApkDownloadCallback(DownloadService service, String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
        this.service = service;
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        service.showNotification("Downloading", (int) (progress * 100) + "%", (int) (progress * 100));
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        service.showNotification("温馨提醒", "文件下载失败", 0);
        service.stopSelf();
    }

    @Override
    public void onResponse(File file, int id) {
        service.showNotification("Download complete", "Tap to install", 100);
        AppUtils.installApk(service, file);
        service.stopSelf();
    }
}
