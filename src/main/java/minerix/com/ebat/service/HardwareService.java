/*
 * Runs as an Android Service that owns the BLE stack and exposes it to bound clients through
 * LocalBinder. onCreate builds a chain in which each object is given the one before it:
 * BleDataParser, which uses a cached thread pool, goes to BleGattListener, that goes to
 * BleConnectStateListener, and that goes to BleManager. It also starts DeviceStatusMonitor polling
 * on a dedicated HandlerThread. EventBus subscriptions cache the latest hardware connection
 * status, clear it on failure or break events, and pass the MCU ready flag to
 * FirmwareUpgradeManager. Scan, connect, write and read requests act on the first entry of the
 * manager's connection collection, and onDestroy closes the link and tears down the thread, poller
 * and subscriptions.
 */
package minerix.com.ebat.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cn.com.almerix.easyble.easyblelib.core.BleManager;
import cn.com.almerix.easyble.easyblelib.core.ScanResult;
import cn.com.almerix.easyble.easyblelib.core.ScannerBase;
import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.R;
import minerix.com.ebat.event.BleConnectStateEvent;
import minerix.com.ebat.event.HardwareConnectStatusEvent;
import minerix.com.ebat.event.HardwareSnEvent;
import minerix.com.ebat.event.McuReadyEvent;
import minerix.com.ebat.event.SnUploadEvent;
import minerix.com.ebat.service.ble.BleEventListener;
import minerix.com.ebat.service.ble.BleGattListener;
import minerix.com.ebat.service.ble.BleValueCallback;
import minerix.com.ebat.utils.NumberFormatUtils;

/**
 * 与硬件交互接口的后台服务组件。
 * 结合EventBus框架处理硬件消息，通过其分发类进行数据交互和信息处理。
 */
public class HardwareService extends Service {

    // 定义服务的本地绑定器
    public LocalBinder binder;
    // 工作线程句柄和主线程句柄
    private Handler workHandler;
    /**
     * Bound to the looper of the thread that constructs the service.
     */
    private Handler mainHandler;

    // 每3秒请求硬件数据的任务管理器
    private DeviceStatusMonitor pollManager;
    // 蓝牙连接事件监听器
    private BleEventListener connectStateListener;
    // 蓝牙连接管理器
    private BleManager bleManager;
    // 线程池和线程实例
    private HandlerThread connectThread;
    /**
     * Cached pool created with the service and handed to BleDataParser in onCreate.
     */
    private ExecutorService executor;
    // 蓝牙连接的回调处理器
    private BleGattListener bleConnectionHelper;
    /**
     * Shared ObdDataManager instance, registered in onCreate and unregistered in onDestroy.
     */
    private ObdDataManager powerManager = ObdDataManager.getInstance();
    // 蓝牙数据解析分发处理器
    private BleDataParser bleEventDispatcher;

    /**
     * Log tag used by checkBeforeScan and the write helpers.
     */
    private static final String TAG = "HardwareService";

    // 用于存储硬件连接状态信息的字节数组
    private byte[] hardwareConnectStatus;

    // 构造函数，初始化连接线程和线程池
    public HardwareService() {
        // The thread is started here so that onCreate can take its looper for workHandler, because
        // a HandlerThread that has not been started returns a null looper.
        this.connectThread = new HandlerThread("connectHandlerThread");
        mainHandler = new Handler();
        this.connectThread.start();
        this.executor = Executors.newCachedThreadPool();
    }

    // 检测蓝牙扫描状态
    public boolean isScanning() {
        return bleManager.isScanning();
    }

    // 获取已连接的蓝牙设备信息
    public ScanResult getConnectedDevice() {
        // Returns the first entry of the connection collection, or null when it is empty. The
        // collection is fetched twice.
        if (isConnected()) {
            Collection<?> devices = bleManager.getConnections();
            return devices.size() > 0 ? (ScanResult) bleManager.getConnections().iterator().next() : null;
        }
        return null;
    }

    // 启动或停止蓝牙设备发现过程
    public boolean startDiscovery(boolean enable) {
        return bleManager.startDiscovery(enable);
    }

    // 检查是否有已连接的蓝牙设备
    public boolean isConnected() {
        return bleManager.isConnected();
    }

    // 检查蓝牙是否开启
    public boolean isBluetoothOpen() {
        return bleManager.isBluetoothEnabled();
    }

    // 验证硬件连接状态是否初始化
    public boolean hasConnectionStatus() {
        // True once a HardwareConnectStatusEvent has delivered data and no FAILD or BREAK event
        // has cleared it since.
        return hardwareConnectStatus != null;
    }

    public boolean enableBluetooth(boolean enable) {
        return bleManager.enableBluetooth(enable);
    }

    // 检查蓝牙操作是否忙碌
    public boolean isBleBusy() {
        return bleManager.isBusy();
    }

    // 检查设备升级使能状态
    public boolean isUpgrading() {
        // Reports FirmwareUpgradeManager's MCU-ready flag, which is set from McuReadyEvent below.
        return FirmwareUpgradeManager.getInstance().isUpgradeEnabled();
    }

    // 检查设备是否支持蓝牙
    public boolean isBleSupported() {
        return bleManager.isSupported();
    }

    // 断开连接
    public void disconnect() {
        // Calls disconnect on the first connection, whereas closeConnection calls close on it.
        if (isConnected()) {
            Collection<?> devices = bleManager.getConnections();
            ScanResult connectionDevice = (ScanResult) devices.iterator().next();
            connectionDevice.disconnect();
        }
    }

    // 订阅蓝牙连接状态事件，优先处理
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void listenerBleConnectState(BleConnectStateEvent data) {
        // Only FAILD and BREAK clear the cached status, which makes hasConnectionStatus false
        // until a new status event arrives. Other states leave it as it is.
        if (data != null) {
            switch (data.getData()) {
                case FAILD:
                    hardwareConnectStatus = null;
                    break;
                case BREAK:
                    hardwareConnectStatus = null;
                    break;
            }
        }
    }

    // @Subscribe 注解用于将方法标记为订阅事件方法，使其能够接收在 EventBus 事件总线上所发布的事件。
    // priority = 100 表示该方法对事件的处理优先级较高，在默认优先级（0）的方法之前进行处理。
    // threadMode = ThreadMode.BACKGROUND 指定该方法在后台线程中执行。
    @Subscribe(priority = 100, threadMode = ThreadMode.BACKGROUND)
    public void listenerMcuReadyEvent(McuReadyEvent mcuReadyEvent) {
        // A null event is ignored. Otherwise its flag decides whether FirmwareUpgradeManager's
        // uploadVersionInfo may pair the device.
        if (mcuReadyEvent != null) {
            FirmwareUpgradeManager.getInstance().setUpgradeEnabled(mcuReadyEvent.getData());
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Checked once outside and once inside the lock, so concurrent first binds create a single
        // LocalBinder, and later binds get the same one.
        if (binder == null) {
            synchronized (HardwareService.this) {
                if (binder == null) {
                    binder = new LocalBinder(this);
                }
            }
        }
        return binder;
    }

    protected void onInitialize() {
    }

    @Override
    public void onCreate() {
        // The order matters. workHandler needs the started thread's looper, and each BLE object is
        // built from the one before it, so BleManager comes last. EventBus registration comes
        // before DeviceStatusMonitor, which receives workHandler.
        super.onCreate();
        // 创建处理线程的句柄
        workHandler = new Handler(connectThread.getLooper());
        // 初始化蓝牙数据事件处理器
        bleEventDispatcher = new BleDataParser(this, executor);
        // 初始化蓝牙连接辅助类
        bleConnectionHelper = new BleGattListener(bleEventDispatcher);
        // 初始化蓝牙连接状态监听器
        connectStateListener = new BleConnectStateListener<>(this, bleConnectionHelper);
        // 初始化蓝牙连接管理器实例
        bleManager = new BleManager(this, connectStateListener);
        // 注册EventBus
        EventBus.getDefault().register(this);
        // 初始化并注册定时轮询管理器
        pollManager = new DeviceStatusMonitor(this, workHandler);
        pollManager.registerEvents();

        powerManager.register();

    }

    @Override
    public void onDestroy() {
        // Teardown closes any connection first, then drops queued work and quits the
        // HandlerThread. Failures from logShutdown and interrupt are ignored, so releasing the
        // poller and unregistering from EventBus still run.
        super.onDestroy();
        // 关闭连接
        closeConnection(true);
        powerManager.unregister();
        if (workHandler != null) {

            workHandler.removeCallbacksAndMessages(null);
        }

        this.connectThread.quit();
        try {
            bleEventDispatcher.logShutdown();
        } catch (Exception e) {
        }
        try {
            this.connectThread.interrupt();
        } catch (Exception e) {
        }

        pollManager.release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 保存硬件连接状态
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiverHardwareConnectStatusEvent(HardwareConnectStatusEvent data) {
        // A null payload is ignored, so the last non-null status stays cached until a FAILD or
        // BREAK event.
        if (data != null) {
            if (data.getData() != null) {
                hardwareConnectStatus = data.getData();
            }
        }
    }
    /**
     * sn上传返回的事件
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.BACKGROUND)
    public void reciverHardwareSnEvent(HardwareSnEvent data) {
        // The event's content is not read: every HardwareSnEvent posts SnUploadEvent(true) and
        // logs the serial that FirmwareUpgradeManager currently holds.
        String sn = FirmwareUpgradeManager.getInstance().getTkbMcuSn();
        EventBus.getDefault().post(new SnUploadEvent(true));
        LogUtils.info("upload sn", " >>>>>>>>>>>>upload sn<<<<<<<<<<<<<<<" + sn);
    }

    /**
     * Gives clients in the same process a direct reference to the running service.
     */
    public static class LocalBinder extends Binder {
        private HardwareService service;

        public LocalBinder(HardwareService instance) {
            service = instance;
        }

        public HardwareService getService() {
            return service;
        }
    }

    /**
    * @Description 添加蓝牙扫描的监听
    * @param listener
    * @return void
    */
    public void addListener(ScannerBase listener) {
        this.bleManager.addScanListener(listener);
    }

    /**
    * @Description 获取已连接的设备
    * @return java.util.Collection<ScanResult>
    */
    public Collection<ScanResult> getConnectedDevices() {
        return bleManager.getConnectedDevices();
    }
    /**
    * @Description 检查通过后停止扫描并连接指定设备
    * @param bleDevice 选定的对象
    * @param autoConnect 是否自动连接
    * @param callback 连接结果的回调
    * @return void
    */
    public void connect(ScanResult bleDevice, boolean autoConnect, BleValueCallback callback) {
            // checkBeforeScan runs with isName true, so an existing connection is matched against
            // this MAC by address. Only when every check passes is scanning turned off before the
            // connect call.
            String mac = bleDevice.getDevice().getAddress();
            if (!checkBeforeScan(mac, callback, true)) {
            } else {
                setScanEnabled(false);
                bleManager.connect(bleDevice, autoConnect);
            }
    }
    public void removeListener(ScannerBase listener) {
        this.bleManager.removeScanListener(listener);
    }

    /**
    * @Description 断开当前连接的蓝牙设备
    * @param isSearch
    * @return
    */
    public void closeConnection(boolean isSearch) {
        // Closes the first connection if one exists.
        if (this.isConnected()) {
            LogUtils.debug(BleConnectStateListener.LOG_TAG, ">>>>>>close by app self<<<<<<<");
            Collection<?> devices = this.bleManager.getConnections();
            ScanResult connectionDevice = (ScanResult) devices.iterator().next();
            connectionDevice.close();
        }
    }
    /**
     *  功能描述:按名称或地址搜索设备
     * @param param:  模糊搜索的字段
     * @param byName: 已连接时 true 比对地址，false 比对名称
     * @param outtime: 超时的时间
     * @param isFiter: 是否过滤
     * @param callback: 搜索结果的回调
     * @Return void
     */
    public synchronized void scanByName(String param, boolean byName, long outtime, boolean isFiter, BleValueCallback callback) {
        // synchronized keeps scan requests from overlapping. A scan starts only when
        // checkBeforeScan returns true, and the timeout is cast from long to int, so values above
        // Integer.MAX_VALUE wrap.
        if (!checkBeforeScan(param, callback, byName)) {
        } else {
            this.bleManager.scan(param, (int) outtime, byName, isFiter);
        }
    }
    /**
    * @Description 向已连接的设备写入命令
    * @param characteristic 特征
    * @param cmd 需要写入的数据
    * @return boolean 写入状态
    */
    public boolean sendCommand(String characteristic, String cmd) {
        // Writes through the first connected device. Returns false when nothing is connected or
        // the lookup returns null.
        if (isConnected()) {
            ScanResult targetDevice = getConnectedDevice();
            if (targetDevice != null) {
                return targetDevice.write(characteristic, cmd);
            }
        }
        return false;
    }

    /**
     * connect calls this to turn scanning off before it connects.
     */
    public void setScanEnabled(boolean scanEnabled) {
        this.bleManager.setScanEnabled(scanEnabled);
    }

    /**
     * The checks run in order, and the first failing one decides the result. A blank param,
     * unsupported BLE or Bluetooth switched off calls onFailure and returns false, and the last
     * two also show a toast. An existing connection also returns false and calls onSuccess only
     * when the connected address (isName true) or name (isName false) contains param; for example,
     * param "ABC" against the name "ABC-01" reports "ABC-01". Otherwise the result is true only
     * when BleManager is not busy, and a busy manager fails without any callback.
     */
    private boolean checkBeforeScan(String param, BleValueCallback callback, boolean isName) {
        // A blank param fails before any Bluetooth check, and the warning is logged only when a
        // callback is present.
        if (param == null || param.trim().equals("")) {
            if (callback != null) {
                callback.onFailure(param);
                Log.w(TAG, ">>>>>>>>>>>>the fuzzyName is invalid<<<<<<<<<<<<<<");
            }
            return false;
        } else if (!this.isBleSupported()) {
            com.blankj.utilcode.util.ToastUtils.showShort(R.string.descri_unsuport_ble);
            if (callback != null) {
                callback.onFailure(param);
            }
            return false;
        } else if (!this.isBluetoothOpen()) {
            com.blankj.utilcode.util.ToastUtils.showShort(R.string.descri_ble_unopen);
            if (callback != null) {
                callback.onFailure(param);
            }
            return false;
        } else if (this.isConnected()) {
            String check = "";
            if (isName) {
                Collection<?> devices = this.bleManager.getConnections();
                ScanResult device = (ScanResult) devices.iterator().next();
                check = device.getDevice().getAddress();
            } else {
                Collection<?> devices = this.bleManager.getConnections();
                ScanResult device = (ScanResult) devices.iterator().next();
                check = device.getDevice().getName();
            }

            if (check != null && check.contains(param) && callback != null) {
                callback.onSuccess(check);
            }

            return false;
        } else {
            return !this.isBleBusy();
        }
    }

    public boolean writeBytes(String serviceUuid, String charUuid, byte[] cmd) {
        // Null data or no connection returns false without writing. The outcome is logged with the
        // data in hex.
        if (cmd != null && this.isConnected()) {
            Collection<?> devices = this.bleManager.getConnections();
            ScanResult targetDevice = (ScanResult) devices.iterator().next();
            if (targetDevice != null) {
                boolean value = targetDevice.write(serviceUuid, charUuid, cmd);
                if (value) {
                    LogUtils.debug(TAG, " >>>>>write is success " + NumberFormatUtils.toHexString(cmd, true));
                } else {
                    LogUtils.warn(TAG, " >>>>>write is fail " + NumberFormatUtils.toHexString(cmd, true));
                }

                return value;
            }
        }

        return false;
    }

    public boolean writeBytesWithCount(String serviceUuid, String charUuid, byte[] cmd, int count) {
        // Works like writeBytes, but passes count through to ScanResult.write.
        if (cmd != null && this.isConnected()) {
            Collection<?> devices = this.bleManager.getConnections();
            ScanResult targetDevices = (ScanResult) devices.iterator().next();
            if (targetDevices != null) {
                boolean value = targetDevices.write(serviceUuid, charUuid, cmd, count);
                if (value) {
                    LogUtils.debug(TAG, " >>>>>write is success " + NumberFormatUtils.toHexString(cmd, true));
                } else {
                    LogUtils.warn(TAG, " >>>>>write is fail " + NumberFormatUtils.toHexString(cmd, true));
                }

                return value;
            }
        }

        return false;
    }

    public boolean readData(String serviceUuid, String charUuid) {
        // Reads from the first connection, and returns false when nothing is connected.
        if (this.isConnected()) {
            Collection<?> devices = this.bleManager.getConnections();
            ScanResult targetDevice = (ScanResult) devices.iterator().next();
            if (targetDevice != null) {
                return targetDevice.read(serviceUuid, charUuid);
            }
        }

        return false;
    }

}
