/*
 * Lazily created single OBD updater, using product id 10802 and update type 0x02. Once the server
 * version arrives, it downloads the file unless the stored version matches and the MD5 check
 * passes. It then asks the device for its finished OBD version, retrying once a second up to ten
 * times until onRawData delivers an answer, and compares that version with the stored one. A
 * confirmed comparison sends the file header only while status is 0, and onObdStatus ends the
 * upgrade from a status byte. The download flag is read and written inside synchronized blocks.
 */
package minerix.com.ebat.service.firmware;

import java.io.File;

import cn.com.almerix.easyble.easyblelib.log.Logger;
import com.blankj.utilcode.util.ToastUtils;
import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.bean.json.HardWareVersionInfo;
import minerix.com.ebat.service.FirmwareUpgradeManager;

public class ObdFirmwareUpdater extends FirmwareUpdater {
    /**
     * Set to 1 when a header is sent or a download starts, and back to 0 on abort or success;
     * onVersionChecked only sends a header while it is 0.
     */
    private int status;//ota升级进度码（最开始值为0）
    private DelayedTaskRunner queryTimer;
    /**
     * Version queries sent in the current round; onRawData clears it, and when it reaches 10 it
     * resets and querying stops.
     */
    private int queryRetries;
    private static ObdFirmwareUpdater instance;
    private ObdFirmwareUpdater(){
        status=0;
        downloadStatus =0;
        queryTimer=new ObdDownloadWaitTask(this);
        queryRetries=0;
    }
    public static ObdFirmwareUpdater getInstance(){
        if (instance==null){
            instance=new ObdFirmwareUpdater();
        }
        return instance;
    }

    private void checkObdUpdate(){
        // A server version that differs from the stored one, or a stored file that fails its MD5
        // check, needs a download.
        if (FirmwareUpgradeManager.getInstance().getServerObdSoftwareVersion()!=FirmwareStore.getObdVersion()||!verifyFile()){
            int status=getDownloadStatus();//1：正在下载
            // Downloads only while the flag is 0; onDownloadCompleted sets it to 1, and
            // onFileDownloaded or retryDownload set it back to 0.
            if (status==0){
                LogUtils.debug("静默升级流程-------OBD下载升级文件---->");
                resetRetryCount();//重置下载失败次数
                startDownload();
            }else {
                Logger.debug("静默升级流程-------AppObdSoftwareDlstatus==1,正在下载---->");
            }
        }else {
            //说明已经下载完成，则获取OBD版本号
            LogUtils.debug("静默升级流程-------发送1626获取太空杯缓存文件的OBD版本号---->");
            queryVersionWithRetry();
        }
    }

    final void queryVersionWithRetry(){
        float obdVersion = FirmwareUpgradeManager.getInstance().getFinishObdSoftwareVersion();
        // Any value other than -1 is compared with the stored version at once; -1 sends a status
        // query instead.
        if (obdVersion!=-1.0f){
            versionComparer.checkVersion(obdVersion,FirmwareStore.getObdVersion());
            return;
        }
        // Example: after ten queries with no answer the counter goes back to 0 and no timer is
        // armed, so querying stops until this method is called again.
        if (queryRetries==10){
            queryRetries=0;
        }else {
            // Sends status query 2 and re-arms the wait task, which calls this method after one
            // second.
            BleCommandSender.sendUpgradeStatus((byte) 2);
            queryRetries++;
            queryTimer.schedule(1000);
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    protected void clearVersionInfo() {
        // 清理OBD版本信息
        FirmwareStore.setObdVersion(0);
        FirmwareStore.setObdFileFlow("");
    }

    public void onObdStatus(byte[] bytes) {
        LogUtils.debug("静默升级流程-------OBD接收1071---->");
        // Byte 7 decides the outcome: 1 and 0 both abort with a toast, 2 reports success, and any
        // other value does nothing.
        if (bytes[7] == 1) {
            abortUpgrade();
            ToastUtils.showShort("OBD固件正在升级");
        }
        if (bytes[7] == 0) {
            abortUpgrade();
            ToastUtils.showShort("OBD固件升级失败");
        }
        if (bytes[7] == 2) {
            onUpgradeSuccess();
        }
    }


    /**
     * 获取当前OBD版本号
     */
    @Override
    protected float getLocalVersion() {
        return FirmwareUpgradeManager.getInstance().getObdHardwareVersion();
    }

    @Override
    protected String getCacheDir() {
        return FirmwareStore.getObdFileFlow();
    }

    @Override
    protected float getRemoteVersion() {
        return FirmwareUpgradeManager.getInstance().getObdSoftwareVersion();
    }

    @Override
    protected float getCachedVersion() {
        return FirmwareStore.getObdVersion();
    }

    @Override
    public String getDownloadDir() {
        return FirmwareStore.getUpdateDir() + "ObdUpdateFile/";
    }


    @Override
    protected void onFileDownloaded(File file) {//已下载完成
        setDownloadStatus(0);/*下载状态置为0*/
        // Stores the server version and the file MD5 as the cached file's identity, so a later
        // checkObdUpdate can skip the download, then queries the device version.
        FirmwareStore.setObdVersion(FirmwareUpgradeManager.getInstance().getServerObdSoftwareVersion());
        FirmwareStore.setObdFileFlow(versionChecker.getVersionInfo().getIhdt_filemd5());
        queryVersionWithRetry();
    }
    @Override
    protected void onVersionInfo(HardWareVersionInfo obdUpdateInfo) {
        LogUtils.debug("静默升级流程-------OBD获取服务器最新版本成功---->");
        //服务器的版本号
        FirmwareUpgradeManager.getInstance().setServerObdSoftwareVersion(VersionParser.parseVersion(obdUpdateInfo.getIhdt_software_version()));
        checkObdUpdate();
    }

    @Override
    protected void retryDownload() {
        setDownloadStatus(0);/*下载状态置为0*/
        // checkObdUpdate resets the count before the first download, so up to ten retries follow
        // before the count resets and the upgrade aborts.
        if (canRetry()){
            incrementRetry();
            startDownload();
        }else {
            resetRetryCount();
            abortUpgrade();
        }
    }
    @Override
    protected void onVersionChecked() {//确认版本号
        super.onVersionChecked();
        // Only status 0 sends the header, so a repeat confirmation during an upgrade is ignored.
        int obdStatus=getStatus();//ota升级进度码
        if (obdStatus==0){
            setStatus(1);
            sendFileHeader();
        }
    }

    @Override
    protected void onNoUpdate() {
        LogUtils.debug("静默升级流程-------OBD无新的版本---->");
    }

    @Override
    protected void onDownloadStarted() {
        setStatus(1);
    }

    @Override
    protected void onDownloadCompleted() {
        // Zeroing the stored version makes checkObdUpdate see a mismatch until onFileDownloaded
        // stores the server version.
        FirmwareStore.setObdVersion(0);
        setDownloadStatus(1);
    }

    @Override
    protected String getProductId() {
        return "10802";
    }


    @Override
    protected void abortUpgrade() {
        super.abortUpgrade();
        // Resetting status lets the next confirmed version check send a header again.
        setStatus(0);
    }

    @Override
    protected void onUpgradeSuccess() {
        super.onUpgradeSuccess();
        setStatus(0);
        // The toast shows only while the upgrading flag is false, but listeners are notified
        // either way.
        if (!isUpgrading()){
            ToastUtils.showLong("OBD固件升级成功,\n蝙魔方固件正在重启.");
        }
        UpdateEventBus.getInstance().notifyListeners("obdUpdateSuccess","");
    }

    @Override
    public byte getUpdateType() {
        return 0x02;
    }
    /**
     * Holds 0 when no download is running and 1 after onDownloadCompleted; outside the constructor
     * it is only touched through the synchronized accessors.
     */
    private volatile int downloadStatus;
    public int getDownloadStatus(){
        synchronized ("FILE_LOCK"){
            return downloadStatus;
        }
    }

    /**
     * 设置OBD升级文件下载状态
     * @param downLoadingStatus
     */
    public void setDownloadStatus(int downLoadingStatus){
        synchronized ("FILE_LOCK"){
            downloadStatus = downLoadingStatus;
            Logger.debug("静默升级流程-------AppObdSoftwareDlstatus="+downloadStatus);
        }
    }
    @Override
    public void onRawData(byte[] data) {
        super.onRawData(data);
        //收到车机的响应
        queryTimer.cancel();
        // Any response stops the pending query and clears the retry count, even when byte 7 is for
        // another update type.
        queryRetries=0;
        // Only byte 7 equal to 0x02 is stored and compared; other responses are ignored.
        if (data[7] == getUpdateType()){//判断是否为OBD的响应
            FirmwareUpgradeManager.getInstance().onFinishObdVersionReceived(data);
            LogUtils.debug("静默升级流程----------->obd检查是否有新的版本");
            // 比较车机OBD版本与缓存升级包版本
            versionComparer.checkVersion(FirmwareUpgradeManager.getInstance().getFinishObdSoftwareVersion(),FirmwareStore.getObdVersion());
        }
    }
}
