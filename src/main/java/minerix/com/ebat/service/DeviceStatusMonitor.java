/*
 * Tracks the OBD/MCU link state from EventBus events and keeps queued handler tasks and cached OBD
 * data in step with it. registerEvents and release bracket the subscription, and release also
 * clears every callback queued on the handler. BLE failures and breaks cancel the ObdPollTask held
 * in disconnectRunnable. A break, or a hardware change from connected to disconnected, clears OBD
 * and driving data through handleObdDisconnect, and the MCU-ready event queues ObdPollTask
 * immediately. Hardware status events queue RetryTask while retryCount is not positive, and any
 * TPMS data event cancels a queued RetryTask.
 */
package minerix.com.ebat.service;

import android.os.Handler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.ebat.activities.update.BleUpdateActivity;
import minerix.com.ebat.bean.ObdDataBean;
import minerix.com.ebat.event.BleConnectStateEvent;
import minerix.com.ebat.event.McuReadyEvent;
import minerix.com.ebat.event.HardwareConnectStatusEvent;
import minerix.com.ebat.event.TpmsDataEvent;
import minerix.com.ebat.utils.PacketEncoder;

public class DeviceStatusMonitor {

    Runnable disconnectRunnable = new ObdPollTask(this);
    private boolean obdConnected = false;
    private Runnable statusCheckRunnable = new RetryTask(this);
    Handler handler;
    HardwareService hardwareService;
    int retryCount = 0;

    public DeviceStatusMonitor(HardwareService hardwareService, Handler handler) {
        this.hardwareService = hardwareService;
        this.handler = handler;
    }

    /**
     * Each status getter reads a FirmwareUpgradeManager code and treats exactly 1 as true; any
     * other value counts as false.
     */
    final boolean isMcuReady() {
        return FirmwareUpgradeManager.getInstance().getObdStatusCode() == 1;
    }

    final boolean isHardwareConnected() {
        return FirmwareUpgradeManager.getInstance().getObdState() == 1;
    }

    final boolean isTpmsEnabled() {
        return FirmwareUpgradeManager.getInstance().getObdStatusCodeB() == 1;
    }

    /**
     * Removing before posting keeps at most one RetryTask queued, however many status events
     * arrive.
     */
    private void postStatusCheck() {
        if (retryCount <= 0) {
            handler.removeCallbacks(statusCheckRunnable);
            handler.post(statusCheckRunnable);
        }
    }

    public void registerEvents() {
        EventBus.getDefault().register(this);
    }

    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerBleConnectState(BleConnectStateEvent stateEvent) {
        if (stateEvent != null) {
            switch (stateEvent.getData()) {
                case FAILD:
                    cancelCallback(disconnectRunnable);
                    break;
                case BREAK:
                    // Resetting retryCount to 0 lets the next hardware status event queue
                    // RetryTask again; notify true also resets ObdDataManager after the data is
                    // cleared.
                    retryCount = 0;
                    cancelCallback(disconnectRunnable);
                    handleObdDisconnect("ble_disconnected", true);
                    return;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on a background thread but only queues ObdPollTask on the handler with delay 0, so the
     * task runs on the handler's thread and any earlier queued copy is dropped.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void listenerMcuReadyEvent(McuReadyEvent ready) {
        if (ready != null) {
            postTaskDelayed(disconnectRunnable, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void receiverHardwareConnectStatusEvent(HardwareConnectStatusEvent eventData) {
        if (eventData != null && eventData.getData() != null) {
            postStatusCheck();
            boolean connected = FirmwareUpgradeManager.getInstance().getObdState() == 1;
            // Clear OBD data only on a connected -> disconnected transition
            if (obdConnected && !connected) {
                handleObdDisconnect("obd_disconnected", false);
            }
            obdConnected = connected;
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void reciverTpmsDataEvent(TpmsDataEvent<Boolean> event) {
        if (event != null) {
            handler.removeCallbacks(statusCheckRunnable);
        }
    }

    /**
     * If a refresh, upload or reset step throws, the bean is still cleared but the speed and level
     * resets may be skipped; the ObdDataManager reset for notify runs in both cases.
     */
    private void handleObdDisconnect(String tag, boolean notify) {
        try {
            ObdDataManager.getInstance().refresh(true, tag);
            ObdDataBean.getInstance().clearData();
            ObdDataManager.getInstance().uploadCachedData(tag);
            DrivingDataManager.getInstance().onSpeedChanged(0.0f);
            DrivingDataManager.getInstance().onLevelChanged(0);
        } catch (Exception e) {
            ObdDataBean.getInstance().clearData();
        }
        if (notify) {
            ObdDataManager.getInstance().reset();
        }
    }

    void cancelCallback(Runnable task) {
        if (handler != null) {
            handler.removeCallbacks(task);
        }
    }

    /**
     * Replaces any queued copy of the task, so repeated posts leave a single pending run; both
     * helpers do nothing when the handler is null.
     */
    void postTaskDelayed(Runnable task, int delay) {
        if (handler != null) {
            handler.removeCallbacks(task);
            handler.postDelayed(task, delay);
        }
    }

    /**
     * Writes only while hardwareService reports an upgrade and auto update is not running. The
     * packet is wrapped by PacketEncoder.buildFrame, and the method returns false in every other
     * case or whatever writeBytes returns.
     */
    boolean sendBleData(byte[] packet) {
        if (hardwareService != null && hardwareService.isUpgrading() && !BleUpdateActivity.isAutoUpdating()) {
            return hardwareService.writeBytes("0000ffe1-0000-1000-8000-00805f9b34fb", "0000ffe3-0000-1000-8000-00805f9b34fb", PacketEncoder.buildFrame(packet));
        }
        return false;
    }
}
