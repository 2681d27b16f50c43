/*
 * Drives a Bluetooth firmware upgrade of a connected MCU from one process-wide instance.
 * checkAndStartUpdate compares the device's software version with the server's and reports a
 * CheckResult. startUpdate downloads the firmware file, and sendEnterUpdateCmd asks the device to
 * enter upgrade mode. sendUpdateFile then streams the file, paced by EventBus write-success
 * events: each event that echoes the current frame triggers the next 20-byte chunk, and a CRC
 * trailer ends the transfer. Flags, the open file stream and the timers on the shared Handler are
 * mutable instance state; reset and notifyResult clear them together, and init must run first
 * because app supplies connection state, strings and the write channel.
 */
package minerix.com.ebat.activities.update;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.R;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.KeyValueBean;
import minerix.com.ebat.bean.json.HardWareVersionInfo;
import minerix.com.ebat.event.BleConnectStateEvent;
import minerix.com.ebat.event.UpdateReadyEvent;
import minerix.com.ebat.event.TransferResultEvent;
import minerix.com.ebat.event.WriteFailEvent;
import minerix.com.ebat.event.WriteSuccessEvent;
import minerix.com.ebat.net.http.request.ApiRequests;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.firmware.VersionParser;
import minerix.com.ebat.utils.CommandCodes;
import minerix.com.ebat.utils.Crc16Utils;
import minerix.com.ebat.utils.NumberFormatUtils;
import minerix.com.ebat.utils.PacketEncoder;

/**
 * 蓝牙硬件固件升级帮助类（单例）。
 */
public class BleHardWareUpdateHelpChange {
    /**
     * Set only by init; startCheckVersion, writeData and every notifyResultRes call read it.
     */
    private MyApplication app;
    static final String TAG = BleHardWareUpdateHelpChange.class.getSimpleName();
    /** 传递全局标志 */
    public static final String BLE_UPDATE_PROPERTY_KEY = BleHardWareUpdateHelpChange.class.getName() + ".GLOBAL_SYS_PROPERTY_KEY_BLE_UPDATE";

    /**
     * 服务端返回的硬件版本信息。
     */
    HardWareVersionInfo hardwareInfo;
    /**
     * Eagerly created, so the Handler field below is built when this class is first loaded.
     */
    private static final BleHardWareUpdateHelpChange INSTANCE = new BleHardWareUpdateHelpChange();

    private BleHardWareUpdateHelpChange() {}

    public static BleHardWareUpdateHelpChange getInstance() {
        return INSTANCE;
    }
    public void release() {

    }

    /**
     * 升级状态监听器。
     * <p>用于外部接收固件升级流程中的状态回调与结果通知。</p>
     */
    public interface UpdateListener {

        /** 升级流程中的某一阶段状态。 */
        void onStatusChanged(UpdateStatus status);

        /** 版本检查结果，包含是否有新固件、当前版本与最新版本信息。 */
        void onCheckResult(CheckResult result, String desc);

        /** 升级完成事件，success为true代表成功，desc为结果描述。 */
        void onFinished(boolean success, String desc);

        /** 发送进度回调。 */
        void onProgress(float total, float progress);

        /**
         * 数据写入失败、即将重发上一包数据时调用。
         */
        void onWriteFailed();

        /** 升级过程中蓝牙连接断开时调用。 */
        void onConnectionLost();

        void onReset();

        void onCheckProgress(float progress, float total);
    }

    /** 固件下载/发送过程中的主要状态集合，便于UI层做分支处理。 */
    public enum UpdateStatus {
        NONE,                                   // 初始状态
        CHECK_VERSION_START,                    // 检查版本开始
        CHECK_VERSION_FAILD,                    // 检查版本失败
        CHECK_VERSION_SUCCESS,                  // 检查版本成功
        START,                                  // 开始升级
        DOWN_LOAD_UPDATE_FILE_START,            // 开始下载更新文件
        DOWN_LOAD_UPDATE_FILE_FAILD,            // 下载更新文件失败
        DOWN_LOAD_UPDATE_FILE_SUCCESS,          // 下载更新文件成功
        SEND_UPDATE_FILE_START,                 // 开始发送更新文件
        SEND_UPDATE_FILE_ING,                   // 正在发送更新文件
        SEND_UPDATE_FILE_FAILD,                 // 发送更新文件失败
        SEND_UPDATE_FILE_SEUCCESS,              // 发送更新文件成功
        FAILD,                                  // 升级失败
        SUCCESS,                                // 升级成功
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the singleton, so
     * every timeout task and InstallFileRunnable runs on that thread.
     */
    Handler handler = new Handler();

    /** 外部监听器。 */
    UpdateListener listener;
    /** 文件发送中标志。 */
    private boolean sending = false;

    /**
     * Gate for all EventBus handlers below. startUpdate sets it, and only reset and notifyResult
     * clear it, so a second startUpdate call is ignored until the current run ends.
     */
    private boolean updating = false;
    private boolean checking = false;

    /**
     * Open only between sendUpdateFile and end-of-file or reset; sendNextChunk reads from it
     * sequentially, so its position is the transfer cursor.
     */
    private FileInputStream fileStream = null;// 以输入流的形式读取固件文件
    /** 上一次重发的数据包。 */
    private byte[] previousBuffer;
    /**
     * Armed for 1.5 s by sendEnterUpdateCmd and cancelled when the device answers with an
     * UpdateReadyEvent.
     */
    private Runnable pendingUpdateTask = new SendCmdTimeoutRunnable(this);
    /**
     * Armed for 5 s by each resend and cancelled by the matching write-success or write-fail
     * event.
     */
    private Runnable resendTask = new UpgradeFailureTask(this);
    private int fileSize = 0;// 固件文件大小
    private int sentBytes = 0;// 已发送字节数
    /** 固件文件缓存。 */
    private byte[] chunkBuffer = new byte[20]; //每次读取20字节
    /** 封装后待发送的数据帧。 */
    byte[] sendBuffer;
    /** 待发送的固件文件。 */
    File updateFile;
    /**
     * Armed for 5 s before every frame write and cancelled when that frame's write result arrives.
     */
    private Runnable writeTimeoutTask = new WriteTimeoutTask(this);
    /**
     * Armed for 5 s after the trailer is written; cancelled when the device's TransferResultEvent
     * arrives.
     */
    private Runnable finishTimeoutTask = new BleUpdateFailTask(this);

    /**
     * Stops the run silently, with no onFinished callback. removeCallbacksAndMessages(null) also
     * drops any pending InstallFileRunnable.
     */
    final void reset() {
        updating = false;
        sending = false;
        handler.removeCallbacksAndMessages(null);
        closeFileStream();
    }

    /**
     * Nulling the field after close keeps sendNextChunk from reading a closed stream, because it
     * checks fileStream != null.
     */
    private void closeFileStream() {
        if (fileStream != null) {
            try {
                fileStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        fileStream = null;
    }


    /**
     * 循环发送固件更新
     */
    private void sendNextChunk() {
        // Called once per write-success event. Example for a 45-byte file: after the 8-byte header
        // it sends 20, 20, then 5 bytes, with sentBytes going 20, 40, 45; the next read returns -1
        // and the trailer is sent.
        if (sending && fileStream != null) {
            try {
                int len = fileStream.read(chunkBuffer);
                if (len != -1) {
                    // chunkBuffer is reused for every read, so a full chunk is cloned. sendBuffer
                    // must keep its own bytes because incoming write events are matched against
                    // it.
                    if (len == chunkBuffer.length) {
                        sendBuffer = chunkBuffer.clone();

                    } else {
                        sendBuffer = new byte[len];
                        System.arraycopy(chunkBuffer, 0, sendBuffer, 0, len);
                    }
                    // Replaces any previous write timeout so only one is pending per frame.
                    handler.removeCallbacks(writeTimeoutTask);
                    handler.postDelayed(writeTimeoutTask, 1000 * 5);
                    writeData(sendBuffer);
                    // Progress counts a chunk when it is written, before its write-success event
                    // arrives.
                    sentBytes += len;
                    notifyProgress(fileSize, sentBytes);
                } else {
                    // 文件发送完成
                    closeFileStream();
                    sending = false;
                    // Computed from a second, whole-file read, not from the chunks already sent.
                    KeyValueBean<Boolean, Integer> crc16Value = computeFileCrc16();
                    if (crc16Value != null && crc16Value.getKey()) {
                        byte[] crc16Bytes = Crc16Utils.crc16Bytes(crc16Value.getVaule());
                        LogUtils.debug(TAG, "this file crc16 value = " + NumberFormatUtils.toHexString(crc16Bytes, false));
                        // Trailer frame: the two CRC bytes followed by the fixed marker 55 AA AA
                        // 55. sending is already false, so its write-success event does not call
                        // sendNextChunk again.
                        sendBuffer = new byte[]{crc16Bytes[0], crc16Bytes[1], (byte) 0x55, (byte) 0xAA, (byte) 0xAA, (byte) 0x55};
                        handler.removeCallbacks(writeTimeoutTask);
                        handler.postDelayed(writeTimeoutTask, 1000 * 5);
                        writeData(sendBuffer);
                        // Reports success statuses right away; the device's own verdict arrives
                        // later as a TransferResultEvent.
                        finishUpdate();
                    } else {
                        notifyResult(false, "\u8760\u9b54\u65b9\u5347\u7ea7\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5347\u7ea7");
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                notifyResult(false, "\u8760\u9b54\u65b9\u5347\u7ea7\u5931\u8d25\uff0c\u65e0\u6cd5\u8bfb\u53d6\u6587\u4ef6");
            } catch (Exception e) {
                e.printStackTrace();
                notifyResult(false, "\u8760\u9b54\u65b9\u5347\u7ea7\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5347\u7ea7");
            }

        }
    }

    /**
     * Writes the same sendBuffer again and records it in previousBuffer. reciverWriteFaildData
     * uses that record so a frame is retried at most once.
     */
    final boolean resendLastChunk() {
        handler.removeCallbacks(resendTask);
        handler.postDelayed(resendTask, 1000 * 5);
        previousBuffer = sendBuffer;
        writeData(sendBuffer);
        return true;
    }

    /**
     * 假设固件文件小于2G，如果文件过大需要改动文件读取方式
     * @return KeyValueBean<Boolean, Integer>  Boolean:操作成功状态，Integer：CRC16校验码
     */
    private KeyValueBean<Boolean, Integer> computeFileCrc16(){
        // isFileValid ends the whole update with a failure result when the file is missing, so a
        // failed CRC read also stops the run.
        if (isFileValid(updateFile)){
            FileInputStream ins = null;
            try {
                // The length is cast to int and read into one array, so the whole file must fit in
                // memory. A single read call fills it; the -1 check only catches an empty read.
                int len = (int)updateFile.length();
                LogUtils.debug(TAG, "getCrc16Value >>>>>>>>>>>file len = " + len);
                if (len > 0){
                    ins = new FileInputStream(updateFile);
                    byte[] fileBuffer = new byte[len];
                    int readLen = ins.read(fileBuffer);
                    if (readLen != -1){
                        int crc16Value = Crc16Utils.crc16(fileBuffer, 0, fileBuffer.length);
                        return new KeyValueBean<>(true, crc16Value);
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (ins != null){
                    try {
                        ins.close();
                        LogUtils.debug(TAG, "getCrc16Value >>>>>>>>>>>>>>>>>>>>>>>>> FileInputStream close");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached on a zero-length file or any I/O error; the caller treats a false key as a
        // failed upgrade.
        return new KeyValueBean<>(false, -1);
    }

    private void startCheckVersion() {
        notifyStatus(UpdateStatus.CHECK_VERSION_START);
        String desc = "";
        // desc becomes the software version as text, such as "3.05", and is later compared as a
        // float in handleVersionInfo.
        float updateVersion = FirmwareUpgradeManager.getInstance().getTkbMcuSoftwareVersion();
        desc += updateVersion;
        if (app != null && app.isHardwareConnected()) {
            requestVersionCheck();
        } else {
            notifyCheckResult(false, false, desc, null, app.getString(R.string.ble_unconnect_descri));
        }
    }

    private void requestVersionCheck() {
        float virtual = FirmwareUpgradeManager.getInstance().getTkbMcuSoftwareVersion();
        float hardware = FirmwareUpgradeManager.getInstance().getTkbMcuHardwareVersion();
        // Versions at or below zero, or above 3.07, are reported as an invalid check without any
        // server request. For example, 3.05 queries the server and 3.10 does not.
        if (virtual <= 0 || virtual > 3.07f){
            String desc = "";
            desc += virtual;
            notifyCheckResult(false, false, desc, null, null);
        }else {
            // Both versions go to the server formatted by VersionParser; the response is handled
            // in VersionCheckCallback, which also receives the raw software version.
            ApiRequests.getHardwareVersion(FirmwareUpgradeManager.getInstance().getTkbMcuSn(),
                    "108",
                    "" + VersionParser.formatVersion(hardware),
                    "" + VersionParser.formatVersion(virtual),
                    new VersionCheckCallback(this, virtual));
        }
    }
    /**
     * 发送进入升级模式命令，1.5秒内未收到确认时由 pendingUpdateTask 处理
     */
    final void sendEnterUpdateCmd(){
        // When the file is invalid, isFileValid has already reported the failure, so nothing more
        // is done here.
        if (isFileValid(updateFile)){
            handler.removeCallbacks(pendingUpdateTask);
            handler.postDelayed(pendingUpdateTask, 1500);
            // If no UpdateReadyEvent cancels pendingUpdateTask within 1500 ms, that task runs.
            writeData(PacketEncoder.buildFrame(CommandCodes.cmd1002));
        }
    }



    /**
     * If no TransferResultEvent arrives within 5000 ms, finishTimeoutTask runs.
     */
    private void finishUpdate(){
        handler.removeCallbacks(finishTimeoutTask);
        handler.postDelayed(finishTimeoutTask, 5000);
        notifyStatus(UpdateStatus.SEND_UPDATE_FILE_SEUCCESS);
        notifyStatus(UpdateStatus.SUCCESS);
    }

    /**
     *  注销事件监听
     */
    public void unregisterEventBus() {
        // Both methods check registration first, so repeated calls neither throw nor register
        // twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** 注册事件监听。 */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** 监听蓝牙连接断开事件，及时终止升级流程。 */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void listenerBleConnectState(BleConnectStateEvent event) {
        if (event != null) {
            // A failed or broken connection always resets, but the listener hears onConnectionLost
            // only when an update was in progress. Priority 100 makes this subscriber run before
            // lower-priority MAIN subscribers of the same event.
            switch (event.getData()) {
                case FAILD:
                case BREAK:
                    if (updating) {
                        if (listener != null) {
                            listener.onConnectionLost();
                        }
                    }
                    reset();
                    break;

                default:
                    break;

            }
        }
    }

    /** 升级结束后接收BLE设备反馈的结果。 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerUpdateBleResult(TransferResultEvent event) {
        // The finish timeout is cancelled even when no update is running, so a late result cannot
        // trigger it afterwards.
        handler.removeCallbacks(finishTimeoutTask);
        if (event != null && updating) {
            if (event.getData()) {
                notifyResultRes(true, R.string.descri_update_ble_suceess);
            } else {
                notifyResultRes(false, R.string.descri_update_ble_faild);
            }
        }

    }

    /** 设备确认收到进入升级命令后，延时启动文件发送。 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverUpdateAredyCmd(UpdateReadyEvent event) {
        // A false ready flag from the device ends the update with a failure. A true flag schedules
        // InstallFileRunnable after 200 ms instead of starting at once.
        if (updating && event != null) {
            handler.removeCallbacks(pendingUpdateTask);
            if (event.getData()) {
                handler.postDelayed(new InstallFileRunnable(this), 200);
            } else {
                notifyResultRes(false, R.string.descri_update_ble_faild);
            }
        }
    }

    /** 收到通信写完成事件后，继续发送下一块固件数据。 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverWriteData(WriteSuccessEvent event) {
        if (updating && event != null && sending) {
            // Only results for the 0000ffe3 characteristic, the one writeData writes to, count.
            // The echoed bytes must equal sendBuffer exactly, so stale results from earlier frames
            // are ignored.
            if ("0000ffe3-0000-1000-8000-00805f9b34fb".equals(event.getData().getKey())) {
                if (equalBytes(event.getData().getVaule(), sendBuffer)) {
                    handler.removeCallbacks(writeTimeoutTask);
                    handler.removeCallbacks(resendTask);
                    sendNextChunk();
                }
            }
        }
    }

    /** 收到写入失败事件时尝试重发或终止升级。 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverWriteFaildData(WriteFailEvent event) {
        if (updating && event != null && sending) {
            if ("0000ffe3-0000-1000-8000-00805f9b34fb".equals(event.getData().getKey())) {
                byte[] data = event.getData().getVaule();
                if (equalBytes(data, sendBuffer)) {
                    handler.removeCallbacks(writeTimeoutTask);
                    handler.removeCallbacks(resendTask);
                    Log.w(TAG, ">>>>>>>>>write fail reciverWriteFaildData >> " + NumberFormatUtils.toHexString(data, true));
                    // A frame that already failed once after resendLastChunk ends the update.
                    // Otherwise the listener is told and the frame is written again with a 5 s
                    // resend timeout.
                    if (previousBuffer != null && equalBytes(previousBuffer, data)) {
                        notifyResult(false, "\u8760\u9b54\u65b9\u5347\u7ea7\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5347\u7ea7");
                    } else {
                        if (listener != null) {
                            listener.onWriteFailed();
                        }
                        resendLastChunk();
                    }
                }
            }
        }
    }

    public boolean isUpdating() {
        return updating;
    }

    /**
     * cancel and abort both just call reset, so neither produces an onFinished callback.
     */
    public void cancel() {
        reset();
    }

    public void abort() {
        reset();
    }

    /** 发起检查任务，随后外部可根据监听器回调了解结果。 */
    public void checkAndStartUpdate() {
        checking = true;
        startCheckVersion();
    }

    /**
     * synchronized and the sending check keep a second call from opening another stream while a
     * transfer is running.
     */
    final synchronized void sendUpdateFile(File file) {
        if (isFileValid(file) && !sending) {
            sending = true;
            closeFileStream();
            notifyStatus(UpdateStatus.SEND_UPDATE_FILE_START);
            fileSize = 0;
            // Files of Integer.MAX_VALUE bytes or more are rejected, because fileSize, sentBytes
            // and the header size field are ints.
            if (file.length() < Integer.MAX_VALUE) {
                fileSize = (int) file.length();
                sentBytes = 0;
                LogUtils.debug(TAG, "update file size = " + fileSize + " byte");
                try {
                    // 初始化文件读取流
                    fileStream = new FileInputStream(file);
                    byte[] fileSizeBuffer = NumberFormatUtils.intToBytes(fileSize);
                    // Header frame: the marker AA 55 55 AA followed by the four bytes
                    // NumberFormatUtils.intToBytes gives for the file size. Its write-success
                    // event starts the chunk loop.
                    sendBuffer = new byte[]{(byte) 0xAA, (byte) 0x55, (byte) 0x55, (byte) 0xAA,
                            fileSizeBuffer[0], fileSizeBuffer[1], fileSizeBuffer[2], fileSizeBuffer[3]};
                    handler.removeCallbacks(writeTimeoutTask);
                    handler.postDelayed(writeTimeoutTask, 1000 * 5);
                    writeData(sendBuffer);
                    notifyStatus(UpdateStatus.SEND_UPDATE_FILE_ING);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    notifyResultRes(false, R.string.descri_update_ble_faild_not_found_file);
                }
            } else {
                notifyResultRes(false, R.string.descri_update_ble_file_is_large);
            }
        }
    }

    /** MCU升级初始化
     * @param app the app
     * @param callback the callback
     */
    public BleHardWareUpdateHelpChange init(MyApplication app, UpdateListener callback) {
        // Returns this so the call can be chained. The listener is replaced, not added to, so only
        // the last caller receives callbacks.
        this.listener = callback;
        this.app = app;
        return this;
    }


    /**
     * Any missing input or non-numeric version ends the check with CHECK_VERSION_FAILD and an
     * invalid CheckResult.
     */
    void handleVersionInfo(String desc, HardWareVersionInfo response) {
        if (desc == null || response == null ) {
            notifyStatus(UpdateStatus.CHECK_VERSION_FAILD);
            notifyCheckResult(false, false, desc, null, app.getString(R.string.descri_unable_check_version));
            return;
        }
        // The server's hardware version must contain "V" for the response to be used.
        if (response.getIhdt_hardware_version() == null || !response.getIhdt_hardware_version().contains("V")){
            notifyStatus(UpdateStatus.CHECK_VERSION_FAILD);
            notifyCheckResult(false, false, desc, null, app.getString(R.string.descri_unable_check_version));
            return;
        }

        String newVersion = response.getIhdt_software_version();
        String newVersionStr = null;
        // Takes the text after the last "V": "V3.08" gives "3.08". A version ending in "V" leaves
        // null, and Float.parseFloat(null) throws, which the catch below handles as a failed
        // check.
        if ((newVersion.lastIndexOf("V") + 1) <newVersion.length() ){
            newVersionStr = newVersion.substring(newVersion.lastIndexOf("V")+1,newVersion.length());
        }

        try {
            Float.parseFloat(newVersionStr);
        } catch (Exception e) {
            e.printStackTrace();
            notifyStatus(UpdateStatus.CHECK_VERSION_FAILD);
            notifyCheckResult(false, false, desc, null, app.getString(R.string.descri_unable_check_version));
            return;
        }
        boolean updateState;
        String descriMsg;
        // Numeric comparison: current "3.05" against server "3.08" gives 3.05 < 3.08, so
        // needUpdate is true.
        if (Float.parseFloat(desc) < Float.parseFloat(newVersionStr)) {
            updateState = true;
            descriMsg = "\u53d1\u73b0\u65b0\u7248\u672c";

        } else {
            updateState = false;
            descriMsg = app.getString(R.string.descri_no_need_update);

        }
        notifyStatus(UpdateStatus.CHECK_VERSION_SUCCESS);
        // latestVersion keeps the server's full string, such as "V3.08", not the stripped number.
        notifyCheckResult(true, updateState, desc, newVersion, descriMsg);

    }


    /**
     * 检测结果，升级之前需要进行检测
     * 检测结果有效时间为5分钟，升级过程可以通过检测结果升级
     */
    public static final class CheckResult {
        /**
         * Only CheckResult's own constructor sets these fields, and it is private, so results come
         * only from notifyCheckResult.
         */
        private boolean valid;
        private boolean needUpdate;
        private String currentVersion;
        private String latestVersion;
        private long checkTime;

        private long getCheckTime() {
            return checkTime;
        }

        public boolean isNeedUpdate() {
            return needUpdate;
        }

        private CheckResult(boolean valid, boolean needUpdate, String currentVersion, String latestVersion) {
            this.valid = valid;
            this.needUpdate = needUpdate;
            this.currentVersion = currentVersion;
            this.latestVersion = latestVersion;
            // checkTime is the moment of creation; startUpdate accepts the result only within five
            // minutes of it.
            this.checkTime = System.currentTimeMillis();
        }

        public String getLatestVersion() {
            return latestVersion;
        }

        public boolean isValid() {
            return valid;
        }
    }

    final void notifyCheckResult(boolean valid, boolean needUpdate, String currentVersion, String latestVersion, String descri) {
        // Clears checking on every outcome, including when no listener is set.
        checking = false;
        if (listener != null) {
            listener.onCheckResult(new CheckResult(valid, needUpdate, currentVersion, latestVersion), descri);
        }
    }

    public void startUpdate(CheckResult checkResult) {
        if (updating) {
            LogUtils.info(TAG, ">>>>>>>>\u6709\u66f4\u65b0\u6b63\u5728\u8fdb\u884c<<<<<<");
            return;
        }
        // Set before validation, so each rejection below goes through notifyResultRes, which
        // clears it again and reports onFinished(false, ...).
        updating = true;
        notifyStatus(UpdateStatus.START);
        if (checkResult == null || !checkResult.valid) {
            notifyResultRes(false, R.string.descri_ble_update_uncheck);
        } else if (checkResult.needUpdate) {
            // True while the check is under 5 * 60 * 1000 = 300000 ms old. A check made 4 minutes
            // earlier gives 240000 < 300000 and proceeds.
            boolean isTimeout = (System.currentTimeMillis() - checkResult.checkTime) < (5 * 60 * 1000);
            if (isTimeout) {
                if (hardwareInfo != null){
                    downloadFile(hardwareInfo.getIhdt_version_url());
                }else {
                    notifyResultRes(false, R.string.descri_unable_check_version);
                }
            } else {
                notifyResultRes(false, R.string.descri_ble_update_check_token_invalid);
            }

        } else {
            notifyResultRes(false, R.string.descri_no_need_update);
        }
    }

    private void downloadFile(String fileUri) {
        // The cache file name is the URL text after the last "/": ".../fw.bin" becomes fw.bin in
        // the app cache directory. Any existing copy is deleted first.
        String fileName = fileUri.substring(fileUri.lastIndexOf("/") + 1);
        File updateFile = new File(app.getCacheDir(), fileName);
        if (com.blankj.utilcode.util.FileUtils.isFileExists(updateFile)) {
            updateFile.delete();
        }
        if (TextUtils.isEmpty(updateFile.getAbsolutePath()) || TextUtils.isEmpty(fileName)) {
            notifyResultRes(false, R.string.descri_ble_update_uncreate_file);
        } else {
            // The URL is also the request tag. The callback receives the local File object, not
            // the updateFile field.
            OkHttpUtils.get()
                    .url(fileUri)
                    .tag((Object) fileUri)
                    .build()
                    .execute(new UpdateFileDownloadCallback(this, updateFile.getAbsolutePath(), fileName,updateFile, fileUri));
        }

    }


    /**
     * Has a side effect: a null, missing or non-regular file ends the update with a failure before
     * it returns false.
     */
    private boolean isFileValid(File file) {
        if (file == null || !file.exists() || !file.isFile()) {
            notifyResultRes(false, R.string.descri_update_ble_faild_not_found_file);
            return false;
        }
        return true;
    }


    void notifyResultRes(boolean valid, int res) {
        notifyResult(valid, app.getString(res));
    }


    /**
     * The single end-of-run path. It clears both flags, cancels every pending task and closes the
     * stream before the listener sees onFinished.
     */
    void notifyResult(boolean valid, String res) {
        updating = false;
        sending = false;
        handler.removeCallbacksAndMessages(null);
        closeFileStream();
        if (listener != null) {
            listener.onFinished(valid,res);
        }
    }


    private void notifyProgress(float total, float progress) {
        if (listener != null) {
            listener.onProgress(total, progress);
        }
    }


    private boolean writeData(byte[] data) {
        // Returns false without writing when there is no data or no connection; callers ignore the
        // return, so only the armed timeout tasks notice.
        if (data == null || app == null || !app.isHardwareConnected()){
            Log.w(TAG, ">>>>>>>>>write fail >> " + NumberFormatUtils.toHexString(data, true));
            return false;
        }
        // Writes to the 0000ffe3 characteristic of the 0000ffe1 service. Write results come back
        // asynchronously as WriteSuccessEvent or WriteFailEvent.
        return app.writeDataWithTimeout("0000ffe1-0000-1000-8000-00805f9b34fb", "0000ffe3-0000-1000-8000-00805f9b34fb", data, 2);

    }

    /**
     * Two nulls are equal; one null or different lengths are unequal; otherwise it compares byte
     * by byte after an identity shortcut.
     */
    public static boolean equalBytes(byte[] current, byte[] source) {
        if (source == null || current == null || source.length != current.length) {
            return source == null && current == null;
        }
        if (source == current) {
            return true;
        } else {
            for (int i = 0; i < source.length; i++) {
                if (source[i] != current[i]) {
                    return false;
                }
            }
            return true;
        }

    }

    /**
     * Exceptions thrown by the listener are caught and printed, so a failing UI callback cannot
     * break the upgrade steps that follow.
     */
    void notifyStatus(UpdateStatus status) {
        try {
            if (listener != null) {
                listener.onStatusChanged(status);
            }
        }catch ( Exception e){
            e.printStackTrace();
        }

    }

}
