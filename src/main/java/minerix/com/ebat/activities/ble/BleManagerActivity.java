/*
 * Screen that scans for Bluetooth LE devices, lists them and connects to the one the user taps.
 * BleScanCallback posts each scan event onto uiHandler, and addOrUpdateDevice keeps the devices
 * list that BleDeviceAdapter draws from; refreshAdapter then redraws it. EventBus events,
 * delivered on the main thread, report connect states, RSSI readings and MCU readiness, and MCU
 * readiness closes the screen. A private HandlerThread backs workHandler, which runs the RSSI poll
 * loop. uiHandler runs delayed work such as the 5500 ms connect timeout. onCreate must run first,
 * because it creates workHandler, which later scan tasks use.
 */
package minerix.com.ebat.activities.ble;

import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SPUtils;
import minerix.com.ebat.ui.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cn.com.almerix.easyble.easyblelib.core.ScanResult;
import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.adapter.BleDeviceAdapter;
import minerix.com.ebat.adapter.SelectableAdapter;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.event.BleConnectStateEvent;
import minerix.com.ebat.event.McuReadyEvent;
import minerix.com.ebat.event.ReadRssiEvent;
import minerix.com.ebat.service.ble.BlePreferenceKeys;
import minerix.com.ebat.ui.DividerItemDecoration;
import minerix.com.ebat.ui.alertview.AlertView;

/**
 * 蓝牙管理类
 */
public class BleManagerActivity extends BaseActivity {

    /**
     * Package-visible so BleSwitchClickListener logs under the same tag.
     */
    static final String logTag = "BleManagerActivity";

    private ImageView switchImage;
    private View scanButton;
    private View scanStateView;
    private RecyclerView deviceList;
    /**
     * Built in initViews over the same devices list and textViewDeviceMap objects, so changes to
     * them appear after refreshAdapter.
     */
    BleDeviceAdapter deviceAdapter;
    /**
     * Backing list of the adapter, holding one entry per BluetoothDevice; positions here are the
     * positions DeviceItemCallback receives.
     */
    List<ScanResult> devices = new ArrayList<>();
    /**
     * Created while the activity is constructed, which happens on the main thread, so its tasks
     * run on the main looper and may touch views.
     */
    Handler uiHandler = new Handler();
    /**
     * Started in onCreate and quit in onDestroy; its looper drives workHandler.
     */
    private HandlerThread bleThread = new HandlerThread("handlerThread");
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Null until onCreate; runs RssiPollTask off the main thread.
     */
    Handler workHandler;
    ObjectAnimator scanAnimator;
    /**
     * Device the user picked; a BREAK event reconnects to it. connectDevice clears it before
     * connecting, and onDestroy clears it too.
     */
    ScanResult connectingDevice;
    /**
     * Set by connectDevice. The next CONNECTTING event consumes it to show the progress dialog
     * once, and ConnectCallback clears it on either outcome.
     */
    boolean autoConnecting = false;


    /**
     * Empties both the list and the RSSI view map but does not redraw, so callers follow it with
     * refreshAdapter.
     */
    final void clearDevices() {
        devices.clear();
        textViewDeviceMap.clear();
    }

    SelectableAdapter.ItemListener deviceClickCallback = new DeviceItemCallback(this);
    /**
     * 定时读取RSSI
     */
    Runnable rssiPollTask = new RssiPollTask(this);
    /**
     * Handed to BleDeviceAdapter; updateDeviceRssi looks up which TextView shows a device's RSSI
     * here, so it can change that text without a full redraw.
     */
    private HashMap<TextView, ScanResult> textViewDeviceMap = new HashMap<>();
    private AlertView alertView;

    /**
     * Runs the task directly on the calling thread instead of posting it, so the redraw happens
     * before this method returns.
     */
    void refreshAdapter() {
        refreshTask.run();
    }

    private View.OnClickListener clickListener = new BleSwitchClickListener(this);
    /**
     * The fourth argument evaluates to 1 * 20 * 60 * 1000 = 1,200,000 and is passed as scanTime.
     */
    private BleScanCallback scanCallback = new BleScanCallback(this, "BleManagerActivity scanCallback", "", 1 * 20 * 60 * 1000, false, false);
    /**
     * One runnable reused for every onUpdated call; each call overwrites its device first, so if
     * two posts are queued both runs use the latest device.
     */
    PendingDeviceUpdate pendingUpdate = new PendingDeviceUpdate();
    private Runnable refreshTask = new AdapterRefreshTask(this);

    /**
     * MyApplication runs the scan; with no adapter or Bluetooth off, only a toast is shown.
     */
    final void startScan() {
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            MyApplication.getInstance().startScan(scanCallback);
        } else {
            ToastUtils.showShort(R.string.descri_ble_unopen);
        }
    }

    /**
     * Called from onResume and on every adapter state broadcast, so the icon follows isEnabled().
     */
    private void updateSwitchImage() {
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            switchImage.setImageResource(R.drawable.kaiguan);
        } else {
            switchImage.setImageResource(R.drawable.lanyakaiguang_guan);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerBleConnectState(BleConnectStateEvent event) {
        if (event != null) {
            // The same data value supplies both the state switched on below and the device it
            // concerns.
            ScanResult device = event.getData().getDevice();
            switch (event.getData()) {
                case CONNECTTING:
                    addOrUpdateDevice(device, true);
                    // Only the first CONNECTTING after connectDevice opens the dialog, because the
                    // flag is reset here.
                    if (autoConnecting) {
                        autoConnecting = false;
                        showConnectProgress(device);
                    }
                    break;
                case CONNECTED:
                    addOrUpdateDevice(device, true);
                    break;
                case FAILD:
                    addOrUpdateDevice(device, true);
                    // A failed connect dismisses the dialog and removes the pending timeout.
                    cancelConnectWait();
                    break;
                case BREAK:
                    // The wait is cancelled before reconnecting, so the reconnect's own
                    // CONNECTTING event can show a fresh dialog and post a new timeout.
                    cancelConnectWait();
                    addOrUpdateDevice(device, true);
                    connectDevice(connectingDevice);
                    break;
            }
        }
    }

    /**
     * Any non-null McuReadyEvent closes this screen, whatever value it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerMcuReadyEvent(McuReadyEvent event) {
        if (event != null) {
            refreshAdapter();
            // Removing the pending timeout here stops ConnectTimeoutTask from toasting a timeout
            // and disconnecting the device that just became ready.
            cancelConnectWait();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // While alertView is showing, back only dismisses it and the screen stays open.
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        setContentView(R.layout.activity_ble_manager_layout);
        initViews();
        // Registered after initViews, so event handlers find the adapter and views already built.
        EventBus.getDefault().register(this);
        registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        // The thread must be started before getLooper, because HandlerThread returns no looper
        // from a thread that is not alive.
        bleThread.start();
        workHandler = new Handler(bleThread.getLooper());
        // Starts each screen instance with an empty list and view map.
        clearDevices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so any BREAK event still arriving cannot reconnect.
        connectingDevice = null;
        EventBus.getDefault().unregister(this);
        MyApplication.getInstance().stopScan(scanCallback);
        unregisterReceiver(stateReceiver);
        cancelConnectWait();
        uiHandler.removeCallbacks(pendingConnectTimeout);
        // A null token removes every pending runnable and message on uiHandler, including queued
        // scan tasks and redraws.
        uiHandler.removeCallbacksAndMessages(null);
        // Ends the RSSI poll loop before the thread is quit.
        workHandler.removeCallbacks(rssiPollTask);
        workHandler.removeCallbacksAndMessages(null);
        try {
            // quit drops whatever work is still queued on bleThread.
            bleThread.quit();
        } catch (Exception ignored) {
        }
        clearDevices();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Syncs the switch icon with the adapter's current enabled state each time the screen
        // returns to the front.
        updateSwitchImage();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A scan starts every time the screen becomes visible; startScan shows a toast instead if
        // Bluetooth is off.
        startScan();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverReadRssiEvent(ReadRssiEvent event) {
        if (event != null) {
            // A null payload is ignored by updateDeviceRssi.
            updateDeviceRssi(event.getData());
        }
    }


    /**
     * 刷新对应的展示的扫描结果
     * @param device device
     */
    private void updateDeviceRssi(@Nullable ScanResult device) {
        if (device == null) {
            return;
        }
        if (textViewDeviceMap != null && textViewDeviceMap.size() > 0) {
            Set<TextView> views = textViewDeviceMap.keySet();
            if (views == null) {
                return;
            }
            // Devices are matched by BluetoothDevice equality; every mapped view for that device
            // gets the new text, while the stored ScanResult itself is left unchanged.
            for (TextView tt : views) {
                if (tt != null) {
                    ScanResult res = textViewDeviceMap.get(tt);
                    if (res != null && res.getDevice() != null) {
                        if (res.getDevice().equals(device.getDevice())) {
                            tt.setText(BleDeviceAdapter.formatRssi(this, device.getRssi()));
                        }
                    }
                }

            }
        }
    }

    /**
     * Built on first use by showConnectProgress and reused afterwards.
     */
    private KProgressHUD progressHud;

    /**
     * Can be called with no wait active: both null checks turn it into a no-op.
     */
    final void cancelConnectWait() {
        if (pendingConnectTimeout != null) {
            uiHandler.removeCallbacks(pendingConnectTimeout);
        }
        if (progressHud != null) {
            progressHud.dismiss();
        }
    }

    /**
     * The most recent timeout posted; it is replaced each time the dialog opens.
     */
    private Runnable pendingConnectTimeout;

    /**
     * The dialog is built once and reused. A new 5500 ms ConnectTimeoutTask is posted only when
     * progressHud.isShowing() is false.
     */
    private void showConnectProgress(final ScanResult device) {
        if (progressHud == null) {
            progressHud = KProgressHUD.create(BleManagerActivity.this);
            progressHud.setLabel(getString(R.string.descri_connect_ble_loading));
            progressHud.setCancellable(false);
        }
        if (!progressHud.isShowing()) {
            progressHud.show();
            // The task keeps the device it was posted for; if the dialog is still open from an
            // earlier call, no new timer starts, so the earlier 5500 ms deadline still applies.
            pendingConnectTimeout = new ConnectTimeoutTask(this, device);
            uiHandler.postDelayed(pendingConnectTimeout, 5500);
        }
    }

    void connectDevice(ScanResult scanResult) {
        // Cleared first, so connectingDevice passed in by a caller is read before it is reset.
        connectingDevice = null;
        if (scanResult == null) {
            return;
        }
        autoConnecting = true;
        BluetoothDevice device;
        if ((device = scanResult.getDevice()) != null) {
            // Stores the MAC under preferredBleMacKey before the connect is requested.
            SPUtils.getInstance().put(BlePreferenceKeys.preferredBleMacKey, device.getAddress());
        }
        MyApplication.getInstance().connect(scanResult, false, new ConnectCallback(this));
    }

    private View findView(View container, int id) {
        // Looks the id up in the activity's content view.
        return findViewById(id);
    }

    /**
     * Must run after setContentView, since it looks views up by id.
     */
    private void initViews() {
        TopBarBinder.setupTopBar(this,R.id.carCondition1_top,getString(R.string.ble_descri_title))
                .setBackSrc(R.drawable.back);
        switchImage = (ImageView) findView(null, R.id.btnBleSwitch);
        scanButton = findView(null, R.id.btnScanView);
        scanStateView = findView(null, R.id.scanState);
        deviceList = (RecyclerView) findView(null, R.id.recycleViewBleDevicesList);
        // One full turn every 1200 ms, repeating forever at constant speed; ScanStartedTask starts
        // it and the stop and failure tasks pause it.
        scanAnimator = ObjectAnimator.ofFloat(scanStateView, "rotation", 0, 360).setDuration(1200);
        scanAnimator.setInterpolator(new LinearInterpolator());
        scanAnimator.setRepeatCount(Animation.INFINITE);
        scanAnimator.setRepeatMode(ObjectAnimator.RESTART);

        deviceAdapter = new BleDeviceAdapter(this, deviceList, devices, textViewDeviceMap);
        deviceList.setAdapter(deviceAdapter);
        deviceList.stopScroll();
        deviceList.setLayoutManager(new LinearLayoutManager(this));
        // Adds an 8 dp divider whose color has alpha 00, so the gap is fully transparent.
        deviceList.addItemDecoration(new DividerItemDecoration(this, 0, com.blankj.utilcode.util.ConvertUtils.dp2px(8.0F), Color.parseColor("#00FFFFFF")));

        switchImage.setOnClickListener(clickListener);
        // BleSwitchClickListener acts only on the btnBleSwitch id, so clicks from scanButton pass
        // through it with no effect.
        scanButton.setOnClickListener(clickListener);
        deviceAdapter.setItemListener(deviceClickCallback);
        deviceList.setOnClickListener(new RecyclerClickListener(this));
    }

    void addScanResults(Collection<ScanResult> results) {
        // Each result is added without a redraw, then the last one is re-added with a redraw,
        // replacing itself in place. Three results give three adds, one replace and one notify.
        if (results != null && results.size() > 0) {
            ScanResult device = null;
            for (final ScanResult res : results) {
                device = res;
                addOrUpdateDevice(device, false);
            }
            addOrUpdateDevice(device, true);
        }
    }

    void addOrUpdateDevice(ScanResult device, boolean sort) {
        // Results are dropped until the application service is ready.
        if (!MyApplication.getInstance().isServiceReady()) {
            return;
        }
        if (device != null) {
            boolean listed = false;
            int index = -1;
            for (ScanResult res : devices) {
                index++;
                if (res.getDevice().equals(device.getDevice())) {
                    listed = true;
                    break;
                }
            }
            // A known device keeps its position and its entry is swapped for the newer result; an
            // unknown one is appended at the end.
            if (listed) {
                devices.remove(index);
                devices.add(index, device);
            } else {
                devices.add(device);
            }
            // The flag only decides whether the adapter is redrawn; the list is never reordered.
            if (sort) {
                refreshAdapter();
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BluetoothStateReceiver stateReceiver = new BluetoothStateReceiver();

    class BluetoothStateReceiver extends BroadcastReceiver {
        /**
         * Lets ScanRestartTask reach the outer activity through the receiver.
         */
        final BleManagerActivity activity = BleManagerActivity.this;

        private BluetoothStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // Missing extras read as STATE_OFF.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                int oldState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_OFF);
                if (state == BluetoothAdapter.STATE_ON) {
                    // Waits 300 ms after the adapter turns on before scanning again.
                    uiHandler.postDelayed(new ScanRestartTask(this), 300);
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    // When Bluetooth turns off, auto reconnect is switched on and the list is
                    // emptied and redrawn.
                    MyApplication.getInstance().setAutoReconnect(true);
                    clearDevices();
                    refreshAdapter();
                }
                updateSwitchImage();
            }
        }
    }

    /**
     * Runs on uiHandler and forwards the last device set to updateDeviceRssi, which ignores null.
     */
    class PendingDeviceUpdate implements Runnable {
        private ScanResult device;

        private PendingDeviceUpdate() {
        }

        public void setDevice(ScanResult device) {
            this.device = device;
        }

        @Override
        public void run() {
            updateDeviceRssi(device);
        }
    }

}
