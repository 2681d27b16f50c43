/*
 * Adapts android-async-http file-download callbacks to ApkDownloader. The response body is written
 * to the file given at construction, and failure, progress and success are forwarded with request
 * id 0.
 */
package minerix.com.ebat.download;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

import minerix.com.commonmodule.utils.LogUtils;

class ApkDownloadHandler extends FileAsyncHttpResponseHandler {
    final ApkDownloader downloader;

    ApkDownloadHandler(ApkDownloader downloader, File file) {
        super(file);
        this.downloader = downloader;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        LogUtils.debug("\u4e0b\u8f7dapk\u6587\u4ef6\u5931\u8d25---------------------\u300b" + throwable.toString());
        // The failure is only logged with the throwable's text; the downloader receives no status
        // code.
        downloader.onDownloadFailed(0);
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        super.onProgress(bytesWritten, totalSize);
        LogUtils.error("\u6587\u4ef6\u7684\u603b\u5b57\u8282\u6570--------------------------\u300b" + totalSize);
        LogUtils.error("\u6587\u4ef6\u5df2\u4e0b\u8f7d\u7684\u5b57\u8282\u6570--------------------------\u300b" + bytesWritten);
        // Progress is the fraction written so far: 512 of 2048 bytes gives 0.25. If totalSize is
        // 0, float division yields NaN or Infinity instead of throwing.
        downloader.onProgress((((float) bytesWritten) / ((float) totalSize)), totalSize, 0);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        // Hands the downloaded file to the downloader.
        downloader.onDownloaded(file, 0);
    }
}
