/*
 * Lazily created single TKB updater, using product id 108 and update type 0x01. checkVersion
 * queries the server only while the server version is 0. Otherwise, or once the server version
 * arrives, it downloads the file unless the stored version matches and the MD5 check passes, then
 * compares the current TKB version with the server's. A confirmed comparison first requires a
 * supported current version and then sends the file header only while status is 0. When there is
 * no update, control passes to the OBD updater's check, and byte 8 of a transfer error message
 * decides success or failure.
 */
package minerix.com.ebat.service.firmware;

import java.io.File;

import cn.com.almerix.easyble.easyblelib.log.Logger;
import com.blankj.utilcode.util.ToastUtils;
import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.bean.json.HardWareVersionInfo;
import minerix.com.ebat.service.FirmwareUpgradeManager;

public class TkbFirmwareUpdater extends FirmwareUpdater {
    private static TkbFirmwareUpdater instance;


    private TkbFirmwareUpdater(){
        status=0;
        downloadStatus =0;
    }
    public static TkbFirmwareUpdater getInstance() {
        return instance==null?instance=new TkbFirmwareUpdater():instance;
    }
    /**
     * Set to 1 when a header is sent or a download starts, and back to 0 on abort or success;
     * onVersionChecked only sends a header while it is 0.
     */
    private int status;

    /**
     * Told when the current version is too old for silent upgrade; kept apart from the base
     * callback.
     */
    private TkbUpdateListener listener;

    private void compareVersion(){
        LogUtils.debug("静默升级流程-------TKB比较版本---->");
        versionComparer.checkVersion(getRemoteVersion(), FirmwareUpgradeManager.getInstance().getServerTkbMcuSoftwareVersion());
    }

    private void checkTkbUpdate(){
        // A server version that differs from the stored one, or a stored file that fails its MD5
        // check, needs a download.
        if (FirmwareUpgradeManager.getInstance().getServerTkbMcuSoftwareVersion() !=FirmwareStore.getTkbVersion()||!verifyFile()){
            int status=getDownloadStatus();
            // Downloads only while the flag is 0; while it is 1 the check only logs.
            if (status==0){
                LogUtils.debug("静默升级流程-------太空杯下载升级文件---->");
                resetRetryCount();//重置下载失败次数
                startDownload();
            }else {
                Logger.debug("静默升级流程-------getAppTkbMcuSoftwareDlstatus()=>"+getDownloadStatus());
            }
        }else {
            compareVersion();
        }
    }

    public int getStatus() {
       return status;
    }

    /**
     * 设置TKB升级文件下载状态
     * @param downLoadingStatus
     */
    public void setDownloadStatus(int downLoadingStatus){
        synchronized ("FILE_LOCK"){
            downloadStatus = downLoadingStatus;
            Logger.debug("静默升级流程-------setAppTkbMcuSoftwareDlstatus()="+downloadStatus);
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    protected void clearVersionInfo() {
        // 清理TKB版本信息
        FirmwareStore.setTkbVersion(0);
        FirmwareStore.setTkbFileFlow("");
    }

    /**
     * 获取TKB当前版本号
     */
    @Override
    protected float getLocalVersion() {
        return FirmwareUpgradeManager.getInstance().getTkbMcuHardwareVersion();
    }

    @Override
    protected String getCacheDir() {
        return FirmwareStore.getTkbFileFlow();
    }

    @Override
    public String getDownloadDir() {
        return FirmwareStore.getUpdateDir() + "TkbUpdateFile/";
    }

    @Override
    protected void checkVersion() {
        // A server version of 0 counts as not yet fetched, so only then is the server queried; a
        // known version goes straight to the local check.
        if (FirmwareUpgradeManager.getInstance().getServerTkbMcuSoftwareVersion()!=0){//已经获取到了服务器端最新版本
            checkTkbUpdate();
        }else {
            LogUtils.debug("静默升级流程-------TKB获取服务器最新版本---->");
            super.checkVersion();
        }

    }

    @Override
    protected float getRemoteVersion() {
        return FirmwareUpgradeManager.getInstance().getTkbMcuSoftwareVersion();
    }

    @Override
    protected float getCachedVersion() {
        return FirmwareStore.getTkbVersion();
    }

    @Override
    protected void onFileDownloaded(File file) {//已下载完成
        setDownloadStatus(0);/*下载状态置为0*/
        // Stores the server version and the file MD5 as the cached file's identity, so a later
        // checkTkbUpdate skips the download, then compares versions.
        FirmwareStore.setTkbVersion(FirmwareUpgradeManager.getInstance().getServerTkbMcuSoftwareVersion());
        FirmwareStore.setTkbFileFlow(versionChecker.getVersionInfo().getIhdt_filemd5());
        compareVersion();
    }

    public void setTkbUpdateListener(TkbUpdateListener listener){
        this.listener=listener;
    }

    @Override
    protected void onVersionChecked() {//TKB设备版本结果
        super.onVersionChecked();
        float tkbMcuSoftwareVersion=FirmwareUpgradeManager.getInstance().getTkbMcuSoftwareVersion();
        // A current version of 0.0 stops here, with no support check and no header.
        if (tkbMcuSoftwareVersion==0.0f){
            return;
        }
        LogUtils.debug("静默升级流程-------TKB比较版本之前判断是否支持静默升级tkbMcuSoftwareVersion---->"+tkbMcuSoftwareVersion);
        // Example: a current version of 3.05 fails the 3.08 minimum and notifies the listener
        // instead of upgrading.
        if (!VersionSupportChecker.isVersionSupported(tkbMcuSoftwareVersion)){
            if(listener!=null){
                listener.onUpdateFailed();
            }
            return;
        }
        int tkbStatus=getStatus();
        // Only status 0 sends the header, so a repeat confirmation during an upgrade is ignored.
        if (tkbStatus==0){
            setStatus(1);
            sendFileHeader();
        }
    }

    /**
     * 处理服务器返回的TKB版本信息
     * @param info
     */
    @Override
    protected void onVersionInfo(HardWareVersionInfo info) {
        float version = VersionParser.parseVersion(info.getIhdt_software_version());
        FirmwareUpgradeManager.getInstance().setServerTkbMcuSoftwareVersion(version);//服务器上的最新版本
        checkTkbUpdate();//检查TKB版本
    }

    @Override
    protected void onNoUpdate() {//TKB已经是最新版本
        LogUtils.debug("静默升级流程-------TKB无新的版本---->");
        // So the OBD check runs only after the TKB side finds no newer version.
        ObdFirmwareUpdater.getInstance().startCheck();//处理OBD升级
    }

    @Override
    protected void onDownloadStarted() {
        setStatus(1);
    }

    @Override
    protected void onDownloadCompleted() {
        // Zeroing the stored version makes checkTkbUpdate see a mismatch until onFileDownloaded
        // stores the server version.
        FirmwareStore.setTkbVersion(0);
        setDownloadStatus(1);
    }

    @Override
    protected String getProductId() {
        return "108";
    }

    @Override
    protected void retryDownload() {
        setDownloadStatus(0);/*下载状态置为0*/
        // checkTkbUpdate resets the count before the first download, so up to ten retries follow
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
            ToastUtils.showLong("蝙魔方固件升级成功,\n蝙魔方固件正在重启.");
        }
        UpdateEventBus.getInstance().notifyListeners("tkbUpdateSuccess","");
    }

    @Override
    public byte getUpdateType() {
        return 0x01;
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
    public interface TkbUpdateListener {
        void onUpdateFailed();
    }
    @Override
    public void onTransferError(byte[] bytes) {
        super.onTransferError(bytes);
        // Byte 8 decides the result: 1 calls onUpgradeSuccess, 0 aborts with a failure toast, and
        // any other value leaves only the timer stop done by the base call.
        if (bytes[8] == 1) {
            onUpgradeSuccess();
        }
        if (bytes[8] == 0) {
            abortUpgrade();
            ToastUtils.showShort("蝙魔方固件升级失败");
        }
    }

}
