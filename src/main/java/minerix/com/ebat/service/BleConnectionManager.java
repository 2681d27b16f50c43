/*
 * Drives the connect-to-device flow for one activity. start registers it with EventBus,
 * BluetoothStateMonitor and the given ConditionListener. connect reads the preferred MAC from
 * SPUtils and starts a scan, and results come back through ScanResultCallback, BLE state events
 * and the MCU-ready event. A 5000 ms handler timeout (ReconnectRunnable) and these callbacks share
 * the progress HUD, the prompt dialog and the flags userInitiated, mcuReady and pendingReconnect.
 * connect only logs an error unless start ran first, and release undoes start and resets mcuReady.
 */
package minerix.com.ebat.service;

import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import minerix.com.ebat.ui.kprogresshud.KProgressHUD;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.R;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.event.BleConnectStateEvent;
import minerix.com.ebat.event.McuReadyEvent;
import minerix.com.ebat.callback.Condition;
import minerix.com.ebat.callback.ConditionListener;
import minerix.com.ebat.callback.Marker;
import minerix.com.ebat.callback.Ready;
import minerix.com.ebat.service.ble.BlePreferenceKeys;
import minerix.com.ebat.service.ble.BluetoothStateMonitor;
import minerix.com.ebat.ui.dialog.PromptDialog;
import minerix.com.ebat.ui.helper.PromptHelper;

public class BleConnectionManager {
    private static final String TAG = "l";
    private Handler handler = new Handler();
    private boolean active = false;

    private BluetoothStateMonitor.StateListener bleCallback = new BluetoothStateCallback(this);
    /**
     * Held weakly so the HUD can be collected with its activity; showProgress builds a new one
     * when the reference is null or has been cleared.
     */
    private WeakReference<KProgressHUD> progressHud;
    private PromptDialog promptDialog;
    /**
     * Posted by showProgress; onConnectFailed and hideConnecting remove it, so it fires only when
     * neither a failure nor a success arrived within 5000 ms.
     */
    private Runnable timeoutRunnable = new ReconnectRunnable(this);
    /**
     * Set only when the link breaks before the MCU is ready; read and cleared only by the timeout
     * task.
     */
    boolean pendingReconnect = false;

    AppCompatActivity activity;
    private Condition internalStateListener;
    private ConditionListener stateListener;
    private Marker deviceManager;
    Ready hardwareChecker;
    private boolean mcuReady = false;
    private boolean userInitiated;

    public BleConnectionManager(AppCompatActivity activity, ConditionListener stateListener, Marker deviceManager, Ready hardwareChecker) {
        this.activity = activity;
        this.stateListener = stateListener;
        this.deviceManager = deviceManager;
        this.hardwareChecker = hardwareChecker;
        this.internalStateListener = new ConnectionStateAdapter(this);
    }

    /**
     * Shows the non-cancellable connecting HUD, building it first if it was never made or was
     * collected, and arms the timeout that later runs the failure path.
     */
    private void showProgress() {
        if (progressHud == null || progressHud.get() == null) {
            KProgressHUD progressHUD = KProgressHUD.create(activity);
            progressHUD.setLabel(activity.getString(R.string.descri_connect_ble_loading));
            progressHUD.setCancellable(false);
            this.progressHud = new WeakReference<>(progressHUD);
        }
        if (progressHud != null && progressHud.get() != null && !progressHud.get().isShowing()) {
            progressHud.get().show();
        }
        handler.postDelayed(timeoutRunnable, 5000);
    }

    final void showDisconnectedDialog() {
        if (promptDialog != null && (promptDialog == null || promptDialog.isShowing() || MyApplication.getInstance().isHardwareConnected())) {
            if (promptDialog != null && !promptDialog.isShowing() && !MyApplication.getInstance().isHardwareConnected()) {
                promptDialog.show();
            }
        } else {
            // Reached when no dialog exists yet, or when the existing one is hidden while the
            // hardware is not connected; a new prompt replaces it, and its positive button opens
            // BleManagerActivity through OpenBleManagerListener.
            promptDialog = PromptHelper.createPrompt(
                    this.activity,
                    "未连接蝠魔方设备",
                    this.activity.getText(R.string.descri_unconnect_dev_dialog_msg).toString(),
                    "匹配",
                    "取消",
                    new OpenBleManagerListener(this),
                    null);
            promptDialog.getTitleView().setTextSize(25);
        }
    }

    /**
     * Priority 8 delivers the event here before lower-priority subscribers. A break before the
     * MCU-ready event only sets pendingReconnect, so the dialog waits for the timeout instead of
     * appearing at once; a break after that changes nothing here.
     */
    @Subscribe(priority = 8, threadMode = ThreadMode.MAIN)
    public void listenerBleConnectState(BleConnectStateEvent stateEvent) {
        if (stateEvent != null) {
            switch (stateEvent.getData()) {
                case FAILD:
                    onConnectFailed();
                    return;
                case BREAK:
                    if (!mcuReady) {
                        pendingReconnect = true;
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Marks the MCU ready, which makes later BREAK events skip pendingReconnect, then cancels the
     * timeout and closes HUD and dialog at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerMcuReadyEvent(McuReadyEvent readyEvent) {
        if (readyEvent != null) {
            mcuReady = true;
            hideConnecting(false);
        }
    }

    /**
     * Shared failure path for scan failure, a FAILD event, a blank address and the timeout. The
     * dialog appears only for a user-initiated connect while hardwareChecker reports not ready; a
     * connect made with isExplicit false fails without it.
     */
    final void onConnectFailed() {
        handler.removeCallbacks(timeoutRunnable);
        hideProgress();
        if (userInitiated && hardwareChecker != null && !hardwareChecker.isReady()) {
            showDisconnectedDialog();
        }
    }

    private void dismissDialog() {
        if (promptDialog != null) {
            promptDialog.dismiss();
        }
    }

    final void hideProgress() {
        if (progressHud != null && progressHud.get() != null) {
            progressHud.get().dismiss();
        }
    }

    /**
     * Clearing userInitiated keeps a late failure from opening the dialog; event and listener
     * registrations stay until release.
     */
    public void stop() {
        userInitiated = false;
        hideProgress();
        dismissDialog();
    }

    /**
     * With delayed true the HUD closes 1000 ms later through HideProgressRunnable; the timeout is
     * cancelled and the dialog closes at once in either case.
     */
    final void hideConnecting(boolean delayed) {
        handler.removeCallbacks(timeoutRunnable);
        if (delayed) {
            handler.postDelayed(new HideProgressRunnable(this), 1000);
        } else {
            hideProgress();
        }
        dismissDialog();
    }

    /**
     * Must run before connect, which checks active. Registering twice with EventBus without a
     * release in between makes EventBus throw.
     */
    public BleConnectionManager start() {
        if (stateListener != null) {
            stateListener.addCondition(internalStateListener);
        }
        BluetoothStateMonitor.getInstance().addListener(activity, bleCallback);
        EventBus.getDefault().register(this);
        active = true;
        return this;
    }

    public void release() {
        active = false;
        mcuReady = false;
        EventBus.getDefault().unregister(this);
        if (BluetoothStateMonitor.isRegistered()) {
            BluetoothStateMonitor.getInstance().unregisterReceiver();
        }
        // Only the reference is dropped here; a HUD still on screen is dismissed by stop or
        // hideProgress, not by release.
        progressHud = null;
        if (stateListener != null) {
            stateListener.removeCondition(internalStateListener);
        }
    }

    /**
     * isExplicit marks a user-requested connect: it enables the HUD and the failure dialog and is
     * also copied to BleConnectStateListener.reconnectEnabled, which ServiceDiscoveryCallback
     * reads.
     */
    public void connect(boolean isExplicit) {
        if (active) {
            // A connect already in progress wins; this call returns without changing
            // userInitiated.
            if (MyApplication.getInstance().isConnecting()) {
                return;
            }
            userInitiated = isExplicit;
            BleConnectStateListener.reconnectEnabled = isExplicit;
            // Without a saved MAC, the BlePreferenceKeys.unusedKey value stays in savedAddress
            // with useSaved false and goes through the same blank check as a saved address.
            String savedAddress = BlePreferenceKeys.unusedKey;
            boolean useSaved = false;
            if (com.blankj.utilcode.util.SPUtils.getInstance().getString(BlePreferenceKeys.preferredBleMacKey, null) != null) {
                savedAddress = com.blankj.utilcode.util.SPUtils.getInstance().getString(BlePreferenceKeys.preferredBleMacKey, null);
                useSaved = true;
            }
            // A null or blank address fails at once, which shows the dialog only for an explicit
            // connect while not ready.
            if (savedAddress == null || savedAddress.trim().equals("")) {
                onConnectFailed();
                return;
            }
            if (isExplicit && hardwareChecker != null && !hardwareChecker.isReady()) {
                showProgress();
            }
            LogUtils.debug(BleConnectStateListener.LOG_TAG, ">>>>>>>>>>尝试扫描连接");
            // useSaved is passed along with the address, and the outcome is reported to
            // ScanResultCallback.
            MyApplication.getInstance().startScan(savedAddress, useSaved, 5000, false, new ScanResultCallback(this));
        } else {
            Log.e(TAG, ">>>>>>>>>>>>>>>>never call create<<<<<<<<<<<<<<<<<<<<<<");
        }
    }
}
