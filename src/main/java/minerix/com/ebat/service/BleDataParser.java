/*
 * Turns Bluetooth notifications from the hardware into EventBus events and parsed protocol frames.
 * Text from the firmware-update control characteristic yields a serial string. In normal mode,
 * whole-text status messages map to update, transfer and OBD events. All other bytes collect in
 * dataBuffer, are scanned for checksummed AA 07 03 frames, and each valid frame is routed by its
 * command byte to one of four handlers on the executor. Bytes not yet consumed stay in dataBuffer
 * for the next call, so frame reassembly relies on onModeDataReceived being synchronized.
 */
package minerix.com.ebat.service;

import com.blankj.utilcode.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.activities.update.ble_hardware.BlePatchUpdater;
import minerix.com.ebat.bean.KeyValueBean;
import minerix.com.ebat.event.WriteSuccessEvent;
import minerix.com.ebat.event.WriteFailEvent;
import minerix.com.ebat.event.OBDLinkResultEvent;
import minerix.com.ebat.event.VersionEvent;
import minerix.com.ebat.event.UpdateReadyEvent;
import minerix.com.ebat.event.TransferResultEvent;
import minerix.com.ebat.service.protocol.CommandDispatcher;
import minerix.com.ebat.service.protocol.PacketDispatcher;
import minerix.com.ebat.service.protocol.TvocCalibrationHandler;
import minerix.com.ebat.service.protocol.TyrePressureHandler;
import minerix.com.ebat.service.ble.BleConnectCallBack;
import minerix.com.ebat.service.ble.BleConnectCallBack.WorkMode;
import minerix.com.ebat.service.ble.BleDataListener;
import minerix.com.ebat.utils.ChecksumUtils;
import minerix.com.ebat.utils.NumberFormatUtils;

public class BleDataParser implements BleDataListener {
    private final static String TAG = "u";
    private ExecutorService executor;
    private HardwareService hardwareService;
    private StringBuilder sb = new StringBuilder();
    /**
     * Holds bytes not yet consumed as a frame between notifications; only the synchronized
     * onModeDataReceived reads or writes it.
     */
    private ByteArrayOutputStream dataBuffer = new ByteArrayOutputStream();

    /**
     * Each valid frame goes to at most one of these four handlers, chosen in dispatchFrame by its
     * command byte.
     */
    private TyrePressureHandler sensorHandler = new TyrePressureHandler();
    private PacketDispatcher ecuHandler = new PacketDispatcher();
    private CommandDispatcher configHandler = new CommandDispatcher();
    private TvocCalibrationHandler statusHandler = new TvocCalibrationHandler();

    /**
     * The executor runs frame dispatch off the notifying thread; with a null executor, valid
     * frames are still parsed but never dispatched.
     */
    public BleDataParser(HardwareService service, ExecutorService executor) {
        hardwareService = service;
        this.executor = executor;
    }

    /**
     * 截取最后一个 "V" 之后的内容作为序列号并通知
     *
     * @param bytes     蓝牙硬件返回的数据
     * @param uuidValue characteristic id
     */
    @Override
    public void onDataNotified(byte[] bytes, String uuidValue) {

        // Only notifications from the patch updater's control characteristic are handled, with the
        // uuid compared case-insensitively. The serial is the text after the last V, so "ABCV1.2"
        // gives "1.2"; text with no V, or ending in V, posts nothing.
        if (uuidValue != null && BlePatchUpdater.controlCharUuid.toString().toUpperCase().equals(uuidValue.toUpperCase())) {
            String sn = new String(bytes);
            int lastVIndex = -1;
            boolean isNeedPass = false;

            lastVIndex = sn.lastIndexOf("V");

            if (sn.contains("V")) {
                if ((lastVIndex + 1) < sn.length()) {
                    sn = sn.substring(lastVIndex + 1, sn.length());
                    isNeedPass = true;
                }
            }

            if (isNeedPass) {
                FirmwareUpgradeManager.getInstance().setServerSn(sn);
                EventBus.getDefault().post(new VersionEvent(sn));
            }
        }
    }

    public static String describeCode(int code) {
        return null;
    }

    @Override
    public void onDataWritten(byte[] bytes, String uuidValue) {
        EventBus.getDefault().post(new WriteFailEvent(new KeyValueBean<>(uuidValue, bytes)));
    }

    public void logShutdown() {
        // Logs only when AppUtils reports a debug build.
        if (AppUtils.isAppDebug()) {
            LogUtils.error("TAG", ">>>>>>>>>>>>>cachedThreadPool shutdownNow");
        }
    }

    @Override
    public void onDataReceived(byte[] value, String formatValue) {
        EventBus.getDefault().post(new WriteSuccessEvent(new KeyValueBean<>(formatValue, value)));
    }

    @Override
    public synchronized void onModeDataReceived(byte[] rawData, BleConnectCallBack.WorkMode workMode) {
        if (rawData == null) {
            return;
        }

        if (workMode == BleConnectCallBack.WorkMode.NOMAL_MODE) {
            if (rawData == null) {
                return;
            }
            String msg = new String(rawData);

            // A status text must match the whole notification exactly, decoded with the platform
            // default charset. A match posts its event and returns, so these texts never enter the
            // frame buffer.
            if (tkbReadyText.equals(msg)) {
                FirmwareUpgradeManager.getInstance().setUpgradeEnabled(true);
                EventBus.getDefault().post(new UpdateReadyEvent(true));
                return;
            }

            if (transferDoneText.equals(msg)) {
                EventBus.getDefault().post(new TransferResultEvent(true));
                return;
            }

            if (transferErrorText.equals(msg)) {
                EventBus.getDefault().post(new TransferResultEvent(false));
                return;
            }

            if (obdLinkText.equals(msg)) {
                EventBus.getDefault().post(new OBDLinkResultEvent(OBDLinkResultEvent.Status.CONNECT_OK));
                return;
            }

            if (obdFailText.equals(msg)) {
                EventBus.getDefault().post(new OBDLinkResultEvent(OBDLinkResultEvent.Status.CONNECT_FAIL));
                return;
            }

            if (cannotFindObdText.equals(msg)) {
                EventBus.getDefault().post(new OBDLinkResultEvent(OBDLinkResultEvent.Status.UN_FIND));
                return;
            }

            if (obdDisconnectText.equals(msg)) {
                EventBus.getDefault().post(new OBDLinkResultEvent(OBDLinkResultEvent.Status.DISCONNECT));
                return;
            }

            if (rawData != null && rawData.length >= 1) {
                try {
                    // New bytes are appended after any leftover from earlier calls. The whole
                    // buffer is then taken and cleared, and only the unparsed tail is written back
                    // below.
                    dataBuffer.write(rawData);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            byte[] readBytes = dataBuffer.toByteArray();
            dataBuffer.reset();
            if (readBytes == null) {
                return;
            }

            // 查找 AA 07 03 帧头，按帧内长度截取完整帧并校验，未处理的剩余数据放回缓存
            int start = -1;
            int end = -1;
            for (int i = 0; i < readBytes.length; i++) {

                // Frame layout is AA 07 03, then a big-endian length at offsets 3 and 4 that
                // covers the whole frame from AA, then the payload, then a two-byte checksum at
                // the end. For example, length bytes 00 0B give an 11-byte frame whose checksum
                // over its first 9 bytes must equal its last 2 bytes.
                if (readBytes[i] == (byte) 0xAA) {
                    if (start == -1) {
                        start = i;
                    }
                    int next2 = i + 1;
                    if (next2 >= readBytes.length) {
                        // An AA as the final byte may start a frame that is still arriving, so
                        // scanning stops and the byte stays in the retained data.
                        break;
                    }
                    byte b2 = readBytes[next2];
                    if (b2 == 0x07) {
                        int next3 = i + 2;
                        if (next3 < readBytes.length) {
                            byte cmd = readBytes[next3];
                            if (cmd == 0x03) {
                                int next4 = i + 4;
                                if (next4 < readBytes.length) {
                                    int len = (readBytes[i + 3] << 8 & 0xff00) | (readBytes[next4] & 0xff);
                                    // A length below 2, or one that reaches past the buffer, is
                                    // not taken here. Scanning resumes at the next byte, and an
                                    // incomplete frame's bytes stay in the retained tail for the
                                    // next call.
                                    if (len >= 2 && i + len <= readBytes.length) {
                                        byte[] bytes1 = new byte[len];
                                        for (int j = 0; j < len; j++) {
                                            bytes1[j] = readBytes[i + j];
                                        }
                                        //校验
                                        byte[] sum = ChecksumUtils.checksum(bytes1, 0, bytes1.length - 2);
                                        if (sum[0] == bytes1[bytes1.length - 2] && sum[1] == bytes1[bytes1.length - 1]) {
                                            if (hardwareService != null) {
                                                // onInitialize runs on the receiving thread for each
                                                // valid frame, before dispatch is queued.
                                                hardwareService.onInitialize();
                                            }
                                            final byte[] finalBytes1 = bytes1;
                                            executeAsync(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dispatchFrame(finalBytes1);
                                                }
                                            });

                                            LogUtils.info(TAG, "valid data>>>>>=== > " + NumberFormatUtils.toHexString(bytes1, true));

                                            // Setting i to the frame's last byte makes the loop
                                            // resume right after the frame; end records where the
                                            // consumed data stops.
                                            start = -1;
                                            end = i + bytes1.length - 1;
                                            i = end;
                                            continue;
                                        } else {
                                            LogUtils.warn(TAG, "invalid data>>>>>=== > " + NumberFormatUtils.toHexString(sum, true));
                                        }
                                    }
                                }
                            } else {
                                // After AA 07 followed by something other than 03, the loop
                                // resumes at the byte after the 07, so that byte can itself start
                                // a new frame.
                                i = next2;
                            }
                        }
                    }

                    start = -1;
                }
            }

            // Everything up to the end of the last valid frame is discarded, including noise
            // between frames; only the bytes after it are kept. With no valid frame, the whole
            // buffer is kept unless it has reached 64*1024+299 = 65835 bytes, in which case it is
            // dropped and the buffer starts empty.
            if (end != -1) {
                if (end > 0 && end + 1 < readBytes.length) {
                    //剩余
                    dataBuffer.write(readBytes, end + 1, readBytes.length - (end + 1));
                }
            } else {
                if (readBytes.length < 64 * 1024 + 299) {
                    dataBuffer.write(readBytes, 0, readBytes.length);
                }
            }
        } else if (workMode == WorkMode.OBD_MODE) {
        }
    }

    private static String[] keywords;
    /**
     * Whole-notification texts compared in normal mode by onModeDataReceived.
     */
    private final String transferDoneText = "Transfer Done!";
    private final String transferErrorText = "Transfer Error!";
    private final String cannotFindObdText = "Cannot find OBD";
    private final String obdLinkText = "OBD LINK";
    private final String obdFailText = "OBD FAIL";
    private final String obdDisconnectText = "OBD Disconnect!";
    private final String tkbReadyText = "TKB READY";

    public static String[] getKeywords() {
        return keywords;
    }

    void dispatchFrame(final byte[] frame) {
        // Frames shorter than 9 bytes are ignored, even though the parser accepts lengths down to
        // 2.
        if (frame == null || frame.length < 9) {
            return;
        }

        // 第 5 字节为命令字，按命令分发给对应的处理器
        final int cmd = frame[5];
        final int typeByte = frame[6];
        // frame[5] is the byte right after the five header bytes. As a signed byte, any value
        // above 127 comes out negative and matches no branch.
        final boolean isSensorData =
                cmd >= 97 && cmd <= 99
                        || cmd >= 101 && cmd <= 102;

        // Command 16 goes to ecuHandler, 97 to 99 and 101 to 102 go to sensorHandler, 22 goes to
        // configHandler and 19 goes to statusHandler.onCalibrate; any other command is dropped.
        if (cmd == 16) {
            if (ecuHandler != null) {
                ecuHandler.dispatch(frame);
            }
        } else if (isSensorData) {
            if (sensorHandler != null) {
                sensorHandler.dispatch(frame);
            }
        } else if (cmd == 22) {
            configHandler.dispatch(frame);
        } else if (cmd == 19) {
            statusHandler.onCalibrate(frame);
        }

    }

    /**
     * With a null executor the task is dropped. An exception from execute, such as a rejection
     * after shutdown, is printed and that frame is lost.
     */
    private void executeAsync(Runnable runnable) {
        if (executor != null) {
            try {
                executor.execute(runnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
