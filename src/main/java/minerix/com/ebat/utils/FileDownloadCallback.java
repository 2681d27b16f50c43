/*
 * Receives OkHttp's asynchronous result and writes a successful body to savePath through
 * FileIOUtils. It tells the listener onSuccess with the path or onFailure. OkHttp invokes it on
 * its own background thread, so listener calls happen there too.
 */
package minerix.com.ebat.utils;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import minerix.com.commonmodule.utils.LogUtils;

class FileDownloadCallback implements Callback {
    final FileDownloader downloader;
    final  FileDownloader.DownloadListener listener;
    final String savePath;
    FileDownloadCallback(FileDownloader downloader, FileDownloader.DownloadListener listener,
                         String savePath){
        this.downloader =downloader;
        this.listener = listener;
        this.savePath = savePath;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Reached when no response arrives, such as on a connection error or cancellation.
        LogUtils.debug("静默升级流程-------onFailure下载失败---->");
        listener.onFailure();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A non-2xx response is closed without reading its body and is reported as a failure.
        if (response.isSuccessful()) {
            InputStream is = response.body().byteStream();
            boolean success = false;
            // String literals are interned, so every instance locks the same object and these file
            // writes run one at a time.
            synchronized ("FILE_LOCK") {
                // The write result decides which listener method runs. A false return is reported
                // as onFailure even though the HTTP status was successful.
                success = com.blankj.utilcode.util.FileIOUtils.writeFileFromIS(savePath, is);
            }
            if(success){
                LogUtils.debug("静默升级流程-------onResponse下载成功---->");
                listener.onSuccess(savePath);
            }else {
                listener.onFailure();
                LogUtils.debug("静默升级流程-------onResponse下载失败---->");
            }
        } else {
            response.close();
            LogUtils.debug("静默升级流程-------onResponse下载失败---->");
            listener.onFailure();
        }
    }
}
