/*
 * Connects the generic downloader to a FirmwareUpdater. The download folder comes from the
 * updater, the start notice goes to its onDownloadCompleted, and a failure leads to a retry. A
 * finished file is accepted only while the hardware is still connected and its MD5 matches the
 * value in the updater's version info; a mismatch also triggers a retry.
 */
package minerix.com.ebat.service.firmware;

import java.io.File;

import minerix.com.commonmodule.utils.LogUtils;

/**
 * 文件下载回调
 */

class FirmwareDownloadCallback extends FirmwareDownloader {

    final FirmwareUpdater owner;

    FirmwareDownloadCallback(FirmwareUpdater firmwareUpdater) {
        owner=firmwareUpdater;
    }

    @Override
    protected String getDir() {
        return owner.getDownloadDir();
    }

    @Override
    protected void onBeforeDownload() {

        owner.onDownloadCompleted();
    }

    @Override
    protected void onDownloadError(String reason) {

        LogUtils.debug(reason);

        owner.retryDownload();
    }

    @Override
    protected void onDownloaded(File file) {

        LogUtils.debug("静默升级流程----------->下载成功");

        if(!NetworkChecker.isAvailable()){

            owner.abortUpgrade();
            return;
        }

        // verifyMd5 hashes the file's lowercase hex text, so the expected value has to be a digest
        // of that same text.
        boolean verified=FirmwareStore.verifyMd5(file, owner.versionChecker.getVersionInfo().getIhdt_filemd5());

        if(verified){
            LogUtils.debug("静默升级流程----------->bin文件的MD5校验成功");
            owner.onFileDownloaded(file);
        }else{
            LogUtils.debug("静默升级流程----------->bin文件的MD5校验失败");
            owner.retryDownload();
        }
    }
}
