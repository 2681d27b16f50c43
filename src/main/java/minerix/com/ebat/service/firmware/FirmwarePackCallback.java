/*
 * Plugs a FirmwareUpdater into the packer. Frames go to the updater's watchdog, the frame type
 * comes from its update type through CommandCodeMapper, and the value used for the MD5 check is
 * its cache folder path. A failed pack clears the version info, empties the download folder and
 * aborts. A finished pack aborts if the hardware has dropped; otherwise it polls status.
 */
package minerix.com.ebat.service.firmware;

import com.blankj.utilcode.util.FileUtils;

import java.util.List;

import minerix.com.commonmodule.utils.LogUtils;

/**
 * 升级打包的回调处理
 */

class FirmwarePackCallback extends FirmwarePacker {

    final FirmwareUpdater owner;

    FirmwarePackCallback(FirmwareUpdater firmwareUpdater) {
        owner=firmwareUpdater;
    }

    @Override
    protected void sendPackets(List<byte[]> packet) {
        owner.watchdog.send(packet);
    }

    @Override
    protected byte getFrameType() {
        byte responseType=owner.getUpdateType();
        return CommandCodeMapper.mapCode(responseType);
    }

    @Override
    protected String getFilePath() {
        return owner.getCacheDir();
    }

    @Override
    protected void onPackFailed() {

        //清空服务器版本数据
        owner.clearVersionInfo();

        //处理下载目录
        FileUtils.deleteAllInDir(owner.getDownloadDir());

        //停止服务
        owner.abortUpgrade();

    }

    @Override
    protected void onPackDone() {
        LogUtils.debug("静默升级流程-------升级文件打包完成---->");

        if(!NetworkChecker.isAvailable()){

            owner.abortUpgrade();
            return;
        }

        // The packed file's header goes out through the header poll; sendFileHeader would pack
        // again and come back here without end.
        owner.pollStatus();
    }
}
