/*
 * Downloads a firmware file into a folder chosen by a subclass and reports the outcome through
 * abstract hooks. download names the file after the last path segment of the URL, empties the
 * folder and calls onBeforeDownload. It then starts FileDownloader with a DownloadCallback, which
 * later calls onDownloaded or onDownloadError.
 */
package minerix.com.ebat.service.firmware;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.utils.FileDownloader;

public abstract class FirmwareDownloader {

    //下载Url
    public void download(String url){

        File file=resolveFile(url);
        // A URL ending in a slash yields an empty name and is rejected here, before anything in
        // the folder is deleted.
        if (TextUtils.isEmpty(file.getAbsolutePath()) || TextUtils.isEmpty(file.getName())){
            onDownloadError("下载url无效");
            return;
        }
        //处理下载目录
        FileUtils.deleteAllInDir(getDir());

        onBeforeDownload();

        FileDownloader.getInstance().download(url, file.getAbsolutePath(), new DownloadCallback(this,file));

    }

    //核算下载文件
    public File resolveFile(String url){

        // Everything after the last slash becomes the file name: a URL ending in /fw.bin gives
        // fw.bin, and a URL with no slash is used whole.
        String name=url.substring(url.lastIndexOf("/")+1);

        String dir=getDir();

        LogUtils.debug("updateFileDir---------------------->" + dir);

        File file=new File(dir,name);

        return file;
    }

    protected abstract String getDir();

    //在下载之前的通知
    protected abstract void onBeforeDownload();

    //下载失败的通知
    protected abstract void onDownloadError(String reason);

    //下载成功的通知
    protected abstract void onDownloaded(File file);

}
