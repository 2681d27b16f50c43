/*
 * Keeps one process-wide record of the TKB MCU and OBD versions, the TKB serial number and the
 * OBD, PM2.5 and TPMS connection codes parsed from incoming BLE frames, and drives the silent
 * upgrade checks from them. Frame handlers such as onTkbSnReceived, onObdStatusReceived and
 * onObdHardwareVersionReceived fill the fields. When data is still missing they write query frames
 * through BleCommandSender or BleWriter, and retry counters bound how often they repeat. Zero
 * versions, the serial "0" and a finish version of -1 mark values not yet known, and the retry
 * logic checks for them. TkbFirmwareUpdater and ObdFirmwareUpdater are started or stopped from
 * here, and resetAll returns everything except the serial to the unknown state.
 */
package minerix.com.ebat.service;

import android.text.TextUtils;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.activities.update.ble_hardware.BlePatchUpdater;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bind.DeviceBinder;
import minerix.com.ebat.connection.ConnectionStatus;
import minerix.com.ebat.service.firmware.BleCommandSender;
import minerix.com.ebat.service.firmware.BleWriter;
import minerix.com.ebat.service.firmware.ObdFirmwareUpdater;
import minerix.com.ebat.service.firmware.StringNotifier;
import minerix.com.ebat.service.firmware.TkbFirmwareUpdater;
import minerix.com.ebat.service.firmware.VersionParser;
import minerix.com.ebat.service.firmware.VersionStore;
import minerix.com.ebat.utils.CommandCodes;
import minerix.com.ebat.utils.NumberFormatUtils;
import minerix.com.ebat.utils.PacketEncoder;

/**
 * 固件升级管理类
 * <p>
 * 分开处理 TKB MCU 和 OBD 两种设备的升级操作
 */
public class FirmwareUpgradeManager {


    /**
     * Zero means not yet parsed. requestVersionsWithRetry sends cmd1001, and retryQueryIfMissing
     * starts another round, while either TKB version is still zero.
     */
    private float tkbMcuSoftwareVersion=0;//tkb版本
    private float tkbMcuHardwareVersion=0;//tkb版本

    /**
     * Zero means unknown. Once it is non-zero, onObdStatusReceived stops sending the init query.
     */
    private float obdSoftwareVersion=0;//obd版本
    private float obdHardwareVersion=0;//obd版本

    /**
     * The text "0" marks an unknown serial. onTkbSnReceived parses only while it holds "0", and
     * clearTkbSn is the only method here that puts "0" back, because clearState leaves it alone.
     */
    private String tkbMcuSn="0";//序列号

    private int obdStatusCode=0;//pm2.5连接状态
    private int obdStatusCodeB=0;//Tpms 连接状态


    /**
     * Overwritten from ConnectionStatus.isObdConnected on each status frame. The value 1 gates
     * markUpgradeStarted and the init-query branch of onObdStatusReceived.
     */
    private int obdState = 0;//obd连接状态 1连接

    private float serverTkbMcuSoftwareVersion=0;//服务器tkb版本
    private float serverObdSoftwareVersion=0;//服务器obd版本

    private float finishObdSoftwareVersion=-1;//执行完obd升级指令回复的版本 -1为无效

    /**
     * Counts init queries. onObdHardwareVersionReceived stops resending once it reaches 10, while
     * onObdStatusReceived increments it without that check.
     */
    private int retryCount=0;//重试次数

    /**
     * Counts rounds of requestVersionsWithRetry. retryQueryIfMissing starts another round only
     * while it is below 10.
     */
    private int tkbRetryCount=0;//tkb重试次数



    /**
     * Null until setServerSn is called. While it is null, each request round calls
     * uploadVersionInfo, and the retry check counts it as missing data.
     */
    private String serverSn=null;

    /**
     * Receives onReady when a status frame shows the OBD link going from 1 to 0.
     */
    private UpgradeCallback callback;
    /**
     * Set by storeRawData and emptied by resetUpgradeFlags.
     */
    private String rawData;//原始数据的十六进制字符串

    /**
     * Makes markUpgradeStarted send cmd1055 only once until resetUpgradeFlags clears it.
     */
    private boolean upgradeStarted=false;//开始升级的标识
    /**
     * Written from McuReadyEvent through HardwareService. uploadVersionInfo acts only while it is
     * true.
     */
    private boolean upgradeEnabled = false;//MCU 是否就绪

    /**
     * Created lazily by getInstance, without any locking.
     */
    private static FirmwareUpgradeManager instance;

    private FirmwareUpgradeManager() {
    }

    public static FirmwareUpgradeManager getInstance() {
        if (instance == null) {
            instance = new FirmwareUpgradeManager();
        }
        return instance;
    }





    public void setUpgradeEnabled(boolean upgradeEnabled) {

        this.upgradeEnabled = upgradeEnabled;
    }

    /*************************************************************************
     *       TKBMCU核心流程
     *************************************************************************/

    /**
     * 解析序列号：取十六进制字符串的前 13 位，非全 0 时保存并检查 TKB 固件更新
     */
    public void onTkbSnReceived(byte[] bytes) {
        // Only the first usable serial is accepted. Later frames are ignored until clearTkbSn
        // restores "0".
        if (TextUtils.equals(tkbMcuSn, "0")) {
            String sn0 = NumberFormatUtils.toHexString(bytes, false);
            if (!TextUtils.isEmpty(sn0)) {
                // The hex text must hold at least 13 characters, or substring throws
                // StringIndexOutOfBoundsException.
                String sn = sn0.substring(0, 13);
                // A serial of thirteen zeros is treated as unassigned: it is only logged, tkbMcuSn
                // stays "0", and the next frame is parsed again.
                if (!"0000000000000".equals(sn)) {
                    tkbMcuSn = sn;
                    // Binding and the TKB update check happen once per accepted serial, because
                    // the guard above fails after that.
                    DeviceBinder.bindDevice(tkbMcuSn);
                    LogUtils.debug("太空杯初始化TkbMcuSn---->" + tkbMcuSn);
                    LogUtils.debug("静默升级流程-------onReceive1005开启tkb升级---->" + NumberFormatUtils.toHexString(bytes, true));
                    //检查更新TKB固件
                    TkbFirmwareUpdater.getInstance().startCheck();

                } else {
                    LogUtils.debug("太空杯SN---->" + sn);
                }
            }
        }
    }

    /**
     * 解析 OBD / PM2.5 / TPMS 连接状态，并推进升级流程
     */
    public void onObdStatusReceived(byte[] bytes) {

        // The OBD version query goes out on every status frame, before the stored state is
        // updated.
        BleCommandSender.sendObdVersionQuery();

        // obdState still holds the previous frame's value here, so onReady fires only on a
        // transition, for example a stored 1 followed by a frame for which isObdConnected returns
        // 0.
        if (this.obdState == 1) {
            if (ConnectionStatus.isObdConnected(bytes) == 0) {
                if (this.callback != null) {
                    this.callback.onReady();
                }
            }
        }

        obdStatusCode = ConnectionStatus.isPm25Connected(bytes);
        obdStatusCodeB = ConnectionStatus.isTpmsConnected(bytes);
        obdState = ConnectionStatus.isObdConnected(bytes);

        /*******************************************************************
         *
         *          TKBMCU核心流程
         *
         *******************************************************************/
        getInstance().markUpgradeStarted();
        // The TKB check is restarted on every status frame, whatever the OBD state.
        TkbFirmwareUpdater.getInstance().startCheck();

        /*******************************************************************
         *
         *       OBD核心流程
         *
         *******************************************************************/
        if (getInstance().getObdSoftwareVersion() != 0) {
            LogUtils.debug("静默升级流程-------已获取到obd版本，关闭整个升级流程---->");
        } else if (getInstance().getObdState() != 1) {
            LogUtils.debug("静默升级流程-------OBD未连接---->");
            resetUpgradeFlags();
            ObdFirmwareUpdater.getInstance().stopTimers();
        } else {
            BleCommandSender.sendInitQuery();
            setRetryCount(retryCount + 1);
        }
    }

    public float getObdSoftwareVersion() {
        return obdSoftwareVersion;
    }

    /**
     * 解析 OBD 软件版本号和硬件版本号，无效时重发初始化命令（最多 10 次）
     *
     * @param bytes
     */
    public void onObdHardwareVersionReceived(byte[] bytes) {

        LogUtils.debug("太空杯连接后初始化----------->收到的1620--->" + NumberFormatUtils.toHexString(bytes, true));


        // A 0xFF in any of bytes 7 to 10 marks the version as not available. Reading byte 10 needs
        // a frame of at least 11 bytes.
        if ((bytes[7] & 0xFF) != 255 && (bytes[8] & 0xFF) != 255 && (bytes[9] & 0xFF) != 255 && (bytes[10] & 0xFF) != 255) {

            // Two bytes are joined as hex text around a dot and parsed as a float. If toHexByte
            // yields "01" and "20", the text "01.20" becomes 1.2, so trailing zeros of the minor
            // part are not kept.
            obdSoftwareVersion = Float.parseFloat(NumberFormatUtils.toHexByte(bytes[7]) + "." + NumberFormatUtils.toHexByte(bytes[8]));

            if (bytes.length >= 11) {
                obdHardwareVersion = Float.parseFloat(NumberFormatUtils.toHexByte(bytes[9]) + "." + NumberFormatUtils.toHexByte(bytes[10]));

                LogUtils.debug("太空杯初始化ObdSoftwareVersion---->" + obdSoftwareVersion);

                //保存obd的软件版本号
                VersionStore.getInstance().save("", VersionParser.formatVersion(obdSoftwareVersion));
            }

            LogUtils.debug("ObdSoftwareVersion--------------->" + obdSoftwareVersion);
            LogUtils.debug("ObdHardwareVersion--------------->" + obdHardwareVersion);

        } else {

            // After 10 counted queries no more are sent, and the versions stay zero until
            // clearState resets the counter.
            if (retryCount >= 10) {
                LogUtils.debug("静默升级流程-------发送1620已经10次失败，进入OBD升级失败---->");
                return;
            }

            BleCommandSender.sendInitQuery();
            setRetryCount(retryCount + 1);
        }


    }

    public void onFinishObdVersionReceived(byte[] bytes) {

        // Here both bytes must differ from 0xFF to accept the value. The frame must hold at
        // least 10 bytes.
        if ((bytes[8] & 0xFF) != 255 && (bytes[9] & 0xFF) != 255) {
            // Built the same way as the OBD software version, but from bytes 8 and 9.
            finishObdSoftwareVersion = Float.parseFloat(NumberFormatUtils.toHexByte(bytes[8]) + "." + NumberFormatUtils.toHexByte(bytes[9]));

            LogUtils.debug("静默升级流程-------TkbFinishObdSoftwareVersion---->" + finishObdSoftwareVersion);
        } else {
            // The value -1 tells callers of getFinishObdSoftwareVersion that the reply held no
            // version.
            finishObdSoftwareVersion = -1;
            LogUtils.debug("静默升级流程-------TkbFinishObdSoftwareVersion---->" + finishObdSoftwareVersion);
        }
    }


    public String getServerSn() {
        return serverSn;
    }

    public float getFinishObdSoftwareVersion() {
        return finishObdSoftwareVersion;
    }

    public float getTkbMcuHardwareVersion() {
        return tkbMcuHardwareVersion;
    }

    public String getTkbMcuSn() {
        return tkbMcuSn;
    }

    public float getTkbMcuSoftwareVersion() {
        return tkbMcuSoftwareVersion;
    }

    public int getObdState() {
        return obdState;
    }

    public int getObdStatusCode() {
        return obdStatusCode;
    }

    public int getObdStatusCodeB() {
        return obdStatusCodeB;
    }

    public boolean isUpgradeEnabled() {
        return upgradeEnabled;
    }

    /**
     * Full reset: clears the parsed state and upgrade flags and stops both updaters' timers, but
     * keeps the TKB serial.
     */
    public void resetAll() {
        clearState();
        resetUpgradeFlags();
        TkbFirmwareUpdater.getInstance().stopTimers();
        ObdFirmwareUpdater.getInstance().stopTimers();
    }

    /**
     * Restores every version, status code and server value to its unknown marker, and sets both
     * updater statuses and both retry counters to 0. tkbMcuSn, upgradeStarted, rawData and
     * upgradeEnabled are left as they are.
     */
    public void clearState() {
        tkbMcuSoftwareVersion = 0;
        tkbMcuHardwareVersion = 0;
        obdSoftwareVersion = 0;
        obdHardwareVersion = 0;
        obdStatusCode = 0;
        obdStatusCodeB = 0;
        obdState = 0;
        serverSn = null;
        serverTkbMcuSoftwareVersion = 0;
        serverObdSoftwareVersion = 0;
        finishObdSoftwareVersion = -1;
        TkbFirmwareUpdater.getInstance().setStatus(0);
        ObdFirmwareUpdater.getInstance().setStatus(0);
        setTkbRetryCount(0);
        setRetryCount(0);
    }

    /**
     * 标记升级已开始，并发送查询指令
     */
    public void markUpgradeStarted() {
        // Needs both an unset flag and a connected OBD, so a frame that arrives before the link is
        // up sends nothing.
        if (!upgradeStarted && obdState == 1) {
            upgradeStarted = true;
            BleWriter.writeBytes(PacketEncoder.buildFrame(CommandCodes.cmd1055));
        }
    }

    /**
     * 请求 TKB 的版本信息（SN + 版本）
     */

    public void requestVersionsWithRetry() {
        // Blocks the caller on Thread.sleep: a round waits at least 400 ms, and 800 ms when both
        // the version query and the serial query are needed. Rounds recurse through
        // retryQueryIfMissing. Starting from a count of 0, the tenth round raises tkbRetryCount to
        // 10 and the recursion stops, so one call can take up to about 8 seconds.
        try {

            if (tkbMcuSoftwareVersion == 0 || tkbMcuHardwareVersion == 0) {
                BleWriter.writeBytes(PacketEncoder.buildFrame(CommandCodes.cmd1001));
                LogUtils.debug("静默升级流程-------发送1001---->");

                Thread.sleep(200);
            }

            // cmd1005 is sent only while the serial is still unknown.
            if (TextUtils.equals(tkbMcuSn, "0")) {
                //1005
                BleWriter.writeBytes(PacketEncoder.buildFrame(CommandCodes.cmd1005));
                LogUtils.debug("静默升级流程-------发送1005---->");

                Thread.sleep(200);
            }


            // cmd1007 is sent on every round.
            BleWriter.writeBytes(PacketEncoder.buildFrame(CommandCodes.cmd1007));
            LogUtils.debug("静默升级流程-------发送1007---->");
            Thread.sleep(200);

            if (serverSn == null)
                uploadVersionInfo();

            // Counted before the retry check, which keeps the recursion bounded.
            setTkbRetryCount(tkbRetryCount + 1);

            Thread.sleep(200);
            //重新发指令获取版本号
            retryQueryIfMissing();


        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public void clearTkbSn() {
        tkbMcuSn = "0";
    }

    public void storeRawData(byte[] bytes) {
        rawData = NumberFormatUtils.toHexString(bytes, false);
    }

    /**
     * Needs at least 2 bytes. With fewer than 4, the hardware version stays 0 after the reset
     * above, no listeners are notified, and retryQueryIfMissing keeps asking.
     */
    public void parseTkbVersions(byte[] bytes) {
        tkbMcuSoftwareVersion = 0;
        tkbMcuHardwareVersion = 0;


        tkbMcuSoftwareVersion = Float.parseFloat(NumberFormatUtils.toHexByte(bytes[0]) + "." + NumberFormatUtils.toHexByte(bytes[1]));
        if (bytes.length >= 4) {
            tkbMcuHardwareVersion = Float.parseFloat(NumberFormatUtils.toHexByte(bytes[2]) + "." + NumberFormatUtils.toHexByte(bytes[3]));

            LogUtils.debug("太空杯初始化TkbMcuSoftwareVersion---->" + tkbMcuSoftwareVersion);

            //通知tkb的软件版本号
            StringNotifier.getInstance().notifyListeners("", VersionParser.formatVersion(tkbMcuSoftwareVersion));
        }
    }

    public float getServerTkbMcuSoftwareVersion() {
        return serverTkbMcuSoftwareVersion;
    }

    public void setServerObdSoftwareVersion(float version) {
        this.serverObdSoftwareVersion = version;

        LogUtils.debug("静默升级流程-------ServerObdSoftwareVersion---->" + serverObdSoftwareVersion);
    }

    public void setServerSn(String serverSn) {
        this.serverSn = serverSn;
    }

    public void setServerTkbMcuSoftwareVersion(float version) {
        this.serverTkbMcuSoftwareVersion = version;

        LogUtils.debug("静默升级流程-------ServerTkbMcuSoftwareVersion---->" + serverTkbMcuSoftwareVersion);
    }

    public synchronized void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public float getObdHardwareVersion() {
        return obdHardwareVersion;
    }

    public float getServerObdSoftwareVersion() {
        return serverObdSoftwareVersion;
    }

    /**
     * Lets markUpgradeStarted send cmd1055 again on the next OBD connection, and empties the
     * stored raw data.
     */
    private void resetUpgradeFlags() {
        upgradeStarted = false;
        rawData = "";
    }

    private void uploadVersionInfo() {
        // Acts only when the app reports the hardware as connected and the MCU has been marked
        // ready. It then calls pairDevice with the BlePatchUpdater service and control
        // characteristic UUIDs.
        if (MyApplication.getInstance().isHardwareConnected()) {
            FirmwareUpgradeManager controller = FirmwareUpgradeManager.getInstance();
            if (controller.isUpgradeEnabled()) {
                MyApplication.getInstance().pairDevice(BlePatchUpdater.serviceUuid.toString(), BlePatchUpdater.controlCharUuid.toString());
            }
        }
    }

    private void retryQueryIfMissing() {
        // Another round runs while a TKB version, the serial or the server serial is still missing
        // and fewer than 10 rounds have been counted.
        if ((tkbMcuSoftwareVersion == 0 || tkbMcuHardwareVersion == 0 || TextUtils.equals(tkbMcuSn, "0") || serverSn == null) && tkbRetryCount < 10) {
            requestVersionsWithRetry();
        }
    }

    /**
     * onReady is called from onObdStatusReceived when the OBD link drops from connected.
     */
    public interface UpgradeCallback {
        void onReady();
    }

    public void setCallback(UpgradeCallback callback) {
        this.callback = callback;
    }

    public void setTkbRetryCount(int tkbRetryCount) {
        this.tkbRetryCount = tkbRetryCount;
    }

    public String getRawData() {
        return rawData;
    }
}
