/*
 * Drives a firmware upgrade for one device type through BleCommandSender. Subclasses supply
 * versions, paths, product id and update type, while this base queries the server version,
 * downloads and checks the file, and loads it into the packer. pollStatus reloads the file until
 * the packer holds its full length, then sends the firmware info chunk and re-arms a ten-second
 * timer that polls again. onStartAck and onPidAck answer device acknowledgements by sending the
 * next packet, and they track repeated acks in the shared ackState. The timer, retry timer, ack
 * state and watchdog are each built with this object and call back into it.
 */
package minerix.com.ebat.service.firmware;

import java.io.File;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.bean.json.HardWareVersionInfo;
import minerix.com.ebat.service.FirmwareUpgradeManager;

public abstract class FirmwareUpdater {
    protected VersionQuery versionChecker;
    private UpdateListener callback;
    protected VersionChecker versionComparer;
    protected FirmwareDownloader downloader;
    /**
     * Counts download retries; canRetry allows another while it is below 10, and incrementRetry
     * stops counting at 10.
     */
    private int retryCount;
    protected FirmwarePacker packetSender;
    /**
     * Counts info chunks sent since the last start ack; onStartAck clears it, and pollStatus
     * aborts when it reaches 10.
     */
    private int timeoutCount;
    private DelayedTaskRunner timer;
    private DelayedTaskRunner retryTimer;
    private PacketAckState ackState;
    PacketSendTask watchdog;
    /**
     * Set only from outside; subclasses show their success toast only while it is false.
     */
    private boolean upgrading;

    protected FirmwareUpdater() {
        timer=new MainStateTask(this);
        retryTimer=new SecondaryStateTask(this);
        ackState = new PacketWaitState(this);
        watchdog =new DelayedRetryTask(this);
        this.versionChecker = new VersionQueryCallback(this, getProductId());
        this.versionComparer = new VersionCheckCallback(this);
        this.downloader = new FirmwareDownloadCallback(this);
        retryCount = 0;
        this.packetSender = new FirmwarePackCallback(this);
        timeoutCount=0;
        this.upgrading=false;
    }
    void pollStatus() {
        // Ten chunks sent without a start ack reset the counter and abort, which stops both
        // timers.
        if (timeoutCount==10){
            timeoutCount=0;
            abortUpgrade();
            return;
        }

        // An empty packer, or one whose loaded length differs from the expected total, gets the
        // file reloaded, and this poll ends without sending.
        if (packetSender.getFileLength() <= 0L || packetSender.getFileLength() != packetSender.getTotalLength()) {
            sendFileHeader();
            return;
        }

        // Without network nothing is sent and the timer is not re-armed, so polling pauses until
        // something schedules it again.
        if (NetworkChecker.isAvailable()) {
            BleCommandSender.sendFirmwareChunk(
                    VersionParser.formatVersion(getCachedVersion()),
                    packetSender.getPacketCount(),
                    packetSender.getTotalLength(),
                    packetSender.getFileBytes(),
                    getUpdateType()
            );
            timeoutCount++;
            // Polls again after ten seconds unless onStartAck cancels the timer first.
            timer.schedule(10000L);
        }
    }
    /**
     * Runs when the watchdog send ends; the retry timer calls pollStatus after one second.
     */
    void scheduleRetry(){
        retryTimer.schedule(1000L);
    }
    protected abstract void onFileDownloaded(File file);

    protected void startDownload() {
        // Reads the URL from the last version query, so that query must have returned first.
        this.downloader.download(this.versionChecker.getVersionInfo().getIhdt_version_url());
    }

    protected abstract void onVersionInfo(HardWareVersionInfo info);

    protected void checkVersion() {
        this.versionChecker.queryLatestVersion(FirmwareUpgradeManager.getInstance().getTkbMcuSn(), VersionParser.formatVersion(getLocalVersion()), VersionParser.formatVersion(getRemoteVersion()));
    }

    protected void onVersionChecked() {
    }

    protected abstract void onNoUpdate();

    protected abstract void onDownloadStarted();

    protected void onRawData(byte[] data) {
    }

    protected abstract void clearVersionInfo();

    protected boolean canRetry() {
        return this.retryCount < 10;
    }

    public boolean isUpgrading() {
        return this.upgrading;
    }


    protected abstract void onDownloadCompleted();

    protected abstract void retryDownload();

    /**
     * The base only stops the timers; subclasses also reset their status to 0.
     */
    protected void abortUpgrade() {
        stopTimers();
    }

    protected void onUpgradeSuccess() {
        stopTimers();
    }

    protected abstract String getCacheDir();

    protected void sendFileHeader() {
        // Resolves the local file for the queried URL and reloads it into the packer, whose
        // lengths pollStatus then checks.
        this.packetSender.reloadFile(this.downloader.resolveFile(this.versionChecker.getVersionInfo().getIhdt_version_url()));
    }

    protected abstract String getProductId();

    protected abstract float getLocalVersion();

    protected abstract float getRemoteVersion();

    protected abstract float getCachedVersion();

    public void resetRetryCount() {
        this.retryCount = 0;
    }

    public void startCheck() {
        checkVersion();
    }

    public void incrementRetry() {
        // The cap matches canRetry, so the count never goes past 10.
        if (this.retryCount < 10) {
            this.retryCount += 1;
            return;
        }
    }

    public void onTransferError(byte[] bytes) {
        // Both timers stop; subclasses read the result from the message bytes.
        stopTimers();
        LogUtils.debug("静默升级流程----------->接收1623");
    }

    public void onPidAck(byte[] bytes) {
        // Any pid ack cancels the pending watchdog send and the one-second retry poll.
        watchdog.cancelSend();
        retryTimer.cancel();
        // 第8、9字节为大端序的pid
        int pid = ((bytes[8] & 0xFF) << 8) | (bytes[9] & 0xFF);
        LogUtils.debug("静默升级流程----------->接收1624--pid=" + pid);
        ackState.setPid(pid);
        // A pid at or beyond the packet count sends nothing and leaves the repeat counter
        // untouched.
        if (pid >= packetSender.getPacketCount()) {
            return;
        }
        sendPacket(pid);
        // Counts consecutive acks of the same pid; the first ack of a different pid starts the
        // count at 1.
        if (pid == ackState.lastPid) {
            ackState.ackCount++;
        } else{
            ackState.lastPid = pid;
            ackState.ackCount = 1;
        }
        // Ten acks in a row for one pid report failure to the callback and send an upgrade check.
        // lastPid is cleared, so the next ack of a non-zero pid restarts the count.
        if (ackState.ackCount >= 10) {
            if (callback!=null){
                callback.onUpdateFailed();
            }
            ackState.lastPid =0;
            BleCommandSender.sendUpgradeCheck();
        }
    }

    public void onStartAck(byte[] bytes) {
        // A start ack cancels the watchdog and the poll timer and clears the poll count, which
        // ends the pollStatus loop.
        watchdog.cancelSend();
        timer.cancel();
        timeoutCount=0;
        // 第8、9字节为大端序的pid
        int pid = ((bytes[8] & 0xFF) << 8) | (bytes[9] & 0xFF);
        LogUtils.debug("静默升级流程----------->接收1621---pid=" + pid);
        ackState.setPid(pid);
        // Missing network, or a pid at or beyond the packet count, aborts instead of sending.
        if (!NetworkChecker.isAvailable()) {
            abortUpgrade();
            return;
        }
        if (pid >= this.packetSender.getPacketCount()){
            abortUpgrade();
            return;
        }
        onDownloadStarted();
        // The ack state's timeout and repeat counters are cleared before the first packet goes
        // out.
        ackState.resetTimeout();
        ackState.ackCount=0;
        sendPacket(pid);
    }
    protected boolean verifyFile(){
        // Checks the local file for the queried URL against the MD5 from the same version info.
        return FirmwareStore.verifyMd5(downloader.resolveFile(versionChecker.getVersionInfo().getIhdt_version_url()),versionChecker.getVersionInfo().getIhdt_filemd5());
    }

    private void sendPacket(int pid) {
        // Sends the request for pid plus one, waits 60 ms, then sends that packet's data, so an
        // ack of pid 4 sends packet 5. If the wait is interrupted, the data send is skipped.
        int nextPid = pid + 1;
        BleCommandSender.sendPidRequest(nextPid, getUpdateType());
        try {
            Thread.sleep(60);
            this.packetSender.sendPacketAt(nextPid);
            LogUtils.debug("升级数据包pid------------------------->" +nextPid);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void stopTimers() {
        timer.cancel();
        retryTimer.cancel();
    }
    public abstract byte getUpdateType();
    public void setCallback(UpdateListener callback){
        this.callback=callback;
    }

    public abstract String getDownloadDir();

    public void setUpgrading(boolean upgrading) {
        this.upgrading = upgrading;
    }

    public interface UpdateListener{
        void onUpdateFailed();
    }
}
