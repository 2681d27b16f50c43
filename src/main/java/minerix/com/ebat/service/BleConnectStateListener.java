/*
 * Reacts to BLE connection lifecycle events by attaching or clearing a device's callbacks, posting
 * BleConnectStateEvent messages on the default EventBus and scheduling work on the main thread. On
 * connect, the service-discovery callback and the connect strategy are attached before discovery
 * is requested, so discovery results reach them. Connecting, disconnect and failure each cancel
 * the two runnables built in the constructor and switch off firmware upgrade. Disconnect and
 * failure also detach the callbacks and, while reconnectEnabled is true, post a further task to
 * the main handler.
 */
package minerix.com.ebat.service;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import cn.com.almerix.easyble.easyblelib.callback.CharacteristicChangedCallback;
import cn.com.almerix.easyble.easyblelib.callback.CharacteristicReadCallback;
import cn.com.almerix.easyble.easyblelib.callback.CharacteristicWriteCallback;
import cn.com.almerix.easyble.easyblelib.callback.MtuChangedCallback;
import cn.com.almerix.easyble.easyblelib.callback.ServicesDiscoveredCallback;
import cn.com.almerix.easyble.easyblelib.core.ScanResult;
import cn.com.almerix.easyble.easyblelib.log.Logger;
import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.event.BleConnectStateEvent;
import minerix.com.ebat.service.ble.BleEventListener;
import minerix.com.ebat.service.ble.BleGattListener;

public class BleConnectStateListener<S extends HardwareService> implements BleEventListener {
    public static final String LOG_TAG = "BleConnectStateListener";

    private ServicesDiscoveredCallback bleCallback;
    private BleGattListener connectStrategy;
    S service;
    Handler mainHandler;
    /**
     * Static and public, so the setting applies to every instance; it gates only the tasks posted
     * on disconnect and failure.
     */
    public static boolean reconnectEnabled = true;

    /**
     * Both runnables are created once and reused, so removeCallbacks in cancelPendingTasks can
     * find them by identity.
     */
    Runnable connectTimeoutTask;
    Runnable retryTask;

    public BleConnectStateListener(S service, BleGattListener connectStrategy) {
        mainHandler = new Handler(Looper.getMainLooper());
        bleCallback = new ServiceDiscoveryCallback(this);
        connectTimeoutTask = new ReadCharacteristicPoller(this);
        retryTask = new WriteCharacteristicPoller(this);
        this.service = service;
        this.connectStrategy = connectStrategy;
    }

    private void clearDeviceCallbacks(ScanResult bleDevice) {
        // Does nothing for a null device; otherwise detaches all five callbacks, so a dropped
        // device no longer calls into the strategy.
        if (bleDevice != null) {
            bleDevice.setServicesDiscoveredCallback((ServicesDiscoveredCallback) null);
            bleDevice.setMtuChangedCallback((MtuChangedCallback) null);
            bleDevice.setCharacteristicChangedCallback((CharacteristicChangedCallback) null);
            bleDevice.setCharacteristicWriteCallback((CharacteristicWriteCallback) null);
            bleDevice.setCharacteristicReadCallback((CharacteristicReadCallback) null);
        }
    }

    @Override
    public void onConnected(ScanResult bleDevice) {
        bleDevice.setServicesDiscoveredCallback(bleCallback);
        // connectStrategy must implement all four callback interfaces; a strategy that lacks one
        // fails here with a ClassCastException.
        bleDevice.setMtuChangedCallback((MtuChangedCallback) connectStrategy);
        bleDevice.setCharacteristicChangedCallback((CharacteristicChangedCallback) connectStrategy);
        bleDevice.setCharacteristicWriteCallback((CharacteristicWriteCallback) connectStrategy);
        bleDevice.setCharacteristicReadCallback((CharacteristicReadCallback) connectStrategy);
        // The CONNECTED event is posted before discovery is requested.
        EventBus.getDefault().post(new BleConnectStateEvent(
                BleConnectStateListener.State.CONNECTED.setDevice(bleDevice)));
        bleDevice.discoverServices();
        LogUtils.debug(LOG_TAG, "连接成功");
    }

    @Override
    public void onStateChanged(String message, boolean connected) {
        // Neither argument is read; the call only logs.
        Logger.info(BleConnectStateListener.LOG_TAG, ">>>>>>>>>not found auto connect device<<<<<<<<");
    }

    @Override
    public void onConnecting(ScanResult bleDevice) {
        // Clears runnables still pending from an earlier attempt before announcing the new one.
        cancelPendingTasks();
        FirmwareUpgradeManager.getInstance().setUpgradeEnabled(false);
        BleConnectStateListener.State state = BleConnectStateListener.State.CONNECTTING.setDevice(bleDevice);
        EventBus.getDefault().post(new BleConnectStateEvent(state));
        LogUtils.debug(LOG_TAG, "正在连接");
    }

    @Override
    public void onDisconnected(ScanResult bleDevice) {
        LogUtils.debug(LOG_TAG, "连接断开");
        cancelPendingTasks();
        // Callbacks are detached before the BREAK event goes out.
        clearDeviceCallbacks(bleDevice);
        if (reconnectEnabled) {
            mainHandler.post(new DisconnectLogTask(this));
        }
        FirmwareUpgradeManager.getInstance().setUpgradeEnabled(false);
        BleConnectStateListener.State state = BleConnectStateListener.State.BREAK.setDevice(bleDevice);
        EventBus.getDefault().post(new BleConnectStateEvent(state));
    }

    @Override
    public void onFailed(ScanResult bleDevice) {
        cancelPendingTasks();
        clearDeviceCallbacks(bleDevice);
        if (reconnectEnabled) {
            mainHandler.post(new ConnectFailLogTask(this));
        }
        FirmwareUpgradeManager.getInstance().setUpgradeEnabled(false);
        BleConnectStateListener.State state = BleConnectStateListener.State.FAILD.setDevice(bleDevice);
        EventBus.getDefault().post(new BleConnectStateEvent(state));
        LogUtils.debug(LOG_TAG, "连接失败");
    }

    @Override
    public void onDeviceFound(ScanResult bleDevice) {
        Logger.info(BleConnectStateListener.LOG_TAG, ">>>>>>>>>found auto connect device<<<<<<<<");
    }

    /**
     * Each constant keeps the last device passed to setDevice; constants are single shared
     * instances, so that device is what every holder of the constant sees.
     */
    public enum State {
        CONNECTTING,
        CONNECTED,
        SUCCESS,
        FAILD,
        BREAK;

        private ScanResult device;

        public ScanResult getDevice() {
            return device;
        }

        /**
         * Returns the same constant so it can be passed straight into a BleConnectStateEvent.
         */
        protected State setDevice(ScanResult device) {
            this.device = device;
            return this;
        }
    }

    private void cancelPendingTasks() {
        // removeCallbacks does nothing for a runnable that is not queued, so this can be called at
        // any time.
        mainHandler.removeCallbacks(connectTimeoutTask);
        mainHandler.removeCallbacks(retryTask);
    }
}
