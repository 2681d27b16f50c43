/*
 * Adapts FileDownloader's listener to a FirmwareDownloader. On success it reports the target File
 * chosen before the download started, and on failure it reports a fixed reason string.
 */
package minerix.com.ebat.service.firmware;

import java.io.File;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.utils.FileDownloader;

/**
* 文件下载回调实现
 */
class DownloadCallback implements FileDownloader.DownloadListener {

    final FirmwareDownloader owner;
    final File file;

    DownloadCallback(FirmwareDownloader owner,File file) {
        this.owner=owner;
        this.file=file;
    }

    @Override
    public void onSuccess(String path) {

        LogUtils.debug("下载完成----------->"+ Thread.currentThread().getName());
        LogUtils.debug("下载完成-----" + file.getAbsolutePath() + "--------》" + file.length());

        // The path argument is ignored; the File captured at construction is passed on instead.
        owner.onDownloaded(file);
    }

    @Override
    public void onFailure() {
        owner.onDownloadError("下载失败");
    }
}
