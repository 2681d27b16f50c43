/*
 * Downloads the update APK with AsyncHttpClient to a fixed file in the app's external files
 * directory. It reports progress, completion and failure through three abstract callbacks that
 * subclasses implement. deleteOldApk and downloadApk build the same path, so deleting first clears
 * the file the next download will write. startDownload is the entry point, and cancelDownload
 * stops whichever request handle is present.
 */
package minerix.com.ebat.download;

import com.loopj.android.http.RequestHandle;

import java.io.File;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.application.MyApplication;

public abstract class ApkDownloader {
    /**
     * Each downloader creates its own client, which every request it starts goes through.
     */
    com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
    /**
     * Set by downloadApk so that cancelDownload can stop the request in flight.
     */
    private RequestHandle requestHandle;
    private com.zhy.http.okhttp.request.RequestCall downloadCall;

    /* 清理老的操作 存在就删除*/
    void deleteOldApk() {
        File previousApk = new File(getDownloadDir(), getFileName());
        LogUtils.info("\u8001APK\u7684\u5b58\u50a8\u8def\u5f84 =" + previousApk.getAbsolutePath());
        if (previousApk.exists() && previousApk.isFile()) {
            previousApk.delete();
            LogUtils.info("\u5b58\u50a8\u5668\u5185\u5b58\u5728\u8001APK\uff0c\u8fdb\u884c\u5220\u9664\u64cd\u4f5c");
        }
    }

    /**
     * 下载apk文件
     */
    private void downloadApk(String url) {
        File file = new File(getDownloadDir(), getFileName());
        // ApkDownloadHandler writes the body into this file and calls back into this downloader.
        requestHandle = client.get(url, new ApkDownloadHandler(this, file));
    }

    void cancelDownload() {
        if (downloadCall != null) {
            downloadCall.cancel();
        }
        if (requestHandle != null) {
            // cancel(true) lets the library interrupt a request that is already running.
            requestHandle.cancel(true);
        }
    }

    /**
     * 获取应用下载存放的根目录
     */
    private String getDownloadDir() {
        // Root of the app-specific external files directory.
        return MyApplication.getInstance().getExternalFilesDir(null).getAbsolutePath();
    }

    private String getFileName() {
        // Every download uses the same name, so each new APK lands at the same path as the last
        // one.
        return "wofu.apk";
    }

    void startDownload(String url) {
        LogUtils.debug("app\u66f4\u65b0url------------------------->" + url);
        downloadApk(url);
    }

    protected abstract void onProgress(float progress, long total,int requestId);

    protected abstract void onDownloaded(File file,int requestId);

    protected abstract void onDownloadFailed(int requestId);
}
