/*
 * Runs a firmware update for the connected BLE device, using an image bundled in the app's raw
 * resources. onCreate registers with EventBus and builds the views, then either shows a
 * not-connected prompt or gets the device version. The version comes from FirmwareUpgradeManager's
 * server SN, or from a VersionEvent after pairDevice, with a 3-second timeout. If the bundled
 * version, parsed as a float, is newer, a confirm dialog leads through StartUpdateCallback to
 * startUpdate. startUpdate copies the image to the cache and runs BlePatchUpdater, whose
 * UpdateProgressListener posts progress and result runnables back to the UI thread. The helper
 * classes in this package read and write the package-private fields bleUpdater, waitingVersion,
 * updateButton, progressBar and currentUpdateValueView.
 */
package minerix.com.ebat.activities.update.ble_hardware;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Explode;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.commonmodule.ui.view.MyTopBar;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.event.BleConnectStateEvent;
import minerix.com.ebat.event.VersionEvent;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.ui.helper.PromptHelper;

public class BleHardwUpdateActivity extends BaseActivity {
    /**
     * The key is the fully qualified class name followed by ".EXTRA_IS_AUTO_UPDATE".
     */
    public static final String EXTRA_IS_AUTO_UPDATE_KEY = BleHardwUpdateActivity.class.getName() + "." + "EXTRA_IS_AUTO_UPDATE";

    private TextView pageTitleView;
    private MyTopBar topBar;

    /**
     * Package-private so ProgressRunnable can write the percentage text and slide this label along
     * the bar.
     */
    TextView currentUpdateValueView;
    private TextView newVersionView;
    private TextView currentVersionView;

    private ImageView noneLocationView;
    private TextView updateTipView;
    TextView updateButton;
    private View progressPanel;

    ProgressBar progressBar;
    /**
     * Null until startUpdate creates it; UpdateProgressListener.onFinished and onDestroy set it
     * back to null, so each new update builds a fresh updater.
     */
    BlePatchUpdater bleUpdater;

    /**
     * Version text from the server SN or a VersionEvent, parsed as a float when compared; null
     * means the version is still unknown.
     */
    private String deviceVersion;
    private Handler handler = new Handler();
    /**
     * True only between requestVersion asking the device and either a VersionEvent arriving or the
     * timeout firing; it decides whether listenerVersion runs checkVersion.
     */
    boolean waitingVersion = false;
    /**
     * While true, BREAK events never open the disconnect dialog.
     */
    private boolean ignoreDisconnect = false;

    private View.OnClickListener buttonClickListener = new UpdateButtonClickListener(this);

    /**
     * A single instance, so removeCallbacks can cancel the exact timeout that was posted.
     */
    private Runnable resetRunnable = new ResetPendingRunnable(this);

    /**
     * Single-button prompt whose confirm closes the screen through FinishActivityCallback.
     */
    private void showDisconnectedDialog() {
        showDialog("温馨提示", "蓝牙未连接，请连接蓝牙后再升级", false,
                "确定", new FinishActivityCallback(this), null, null);
    }

    /**
     * Returns true only when the device is connected, upgrades are enabled, deviceVersion is known
     * and the bundled version is strictly greater; for example device "1.0" and bundled "1.1"
     * gives true.
     */
    private boolean isUpdateNeeded() {
        if (MyApplication.getInstance().isHardwareConnected()
                && FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) {
            if (deviceVersion == null) {
                ToastUtils.showShort("无法比较版本");
                return false;
            }

            // Both parses share one try, so non-numeric text on either side ends in the toast and
            // false.
            try {
                float deviceVer = Float.parseFloat(deviceVersion);
                float localVer = Float.parseFloat(getString(R.string.raw_ble_hardware_file_version));
                // Equal versions count as up to date: device "1.1" with bundled "1.1" opens the
                // latest-version prompt, and its confirm finishes the activity.
                if (localVer <= deviceVer) {
                    showDialog("温馨提示", "已是最新蓝牙版本", false,
                            "确定", new FinishActivityOnVersionCallback(this),
                            null, null);
                    return false;
                }
            } catch (Exception e) {
                ToastUtils.showShort("无法比较版本");
                return false;
            }

            return true;
        }

        ToastUtils.showShort(R.string.ble_unconnect_descri);
        return false;
    }

    /**
     * Copies the bundled image to a cache file, replacing any earlier copy, then starts the
     * updater unless one is already running; a failed copy starts nothing. The button stays
     * hidden until UpdateResultRunnable shows it again.
     */
    final void startUpdate() {
        // Checked again because this runs from a dialog callback, and the link may have dropped
        // since the dialog opened.
        if (MyApplication.getInstance().isHardwareConnected()
                && FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) {
            // Copy the bundled firmware image into the cache so the updater can read it from a path
            File f = new File(getApplication().getCacheDir(), "bleUpdateFile.bin");
            if (f.exists()) {
                f.delete();
            }
            InputStream is = null;
            FileOutputStream fos = null;

            is = getResources().openRawResource(R.raw.et02blehostlctpmsv10015);
            try {
                fos = new FileOutputStream(f);
                if (is != null) {
                    // 10 KiB chunks; only count bytes are written each pass, so the last partial
                    // read adds no stale buffer bytes, and read returning -1 ends the loop.
                    byte[] buffer = new byte[10 * 1024];
                    int count;
                    while ((count = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                        fos.flush();
                    }
                }
            } catch (FileNotFoundException fe) {
                fe.printStackTrace();
                return;
            } catch (IOException ie) {
                ie.printStackTrace();
                return;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ie) {
                        ie.printStackTrace();
                    }
                }
            }

            // An existing updater is reused; it was built with this same cache path.
            if (bleUpdater == null)
                bleUpdater = new BlePatchUpdater(this, f.getPath(),
                        new UpdateProgressListener(this));
            // The isRunning check keeps a second confirm from starting a run alongside one already
            // in progress.
            if (bleUpdater != null && !bleUpdater.isRunning()) {
                updateButton.setVisibility(View.INVISIBLE);
                // register comes before start. onDestroy tears down in reverse order: stop,
                // then unregister.
                bleUpdater.register();
                bleUpdater.start();
            }
        } else {
            ToastUtils.showShort(R.string.ble_unconnect_descri);
        }
    }

    /**
     * Must run after setContentView, because every findViewById here depends on the inflated
     * layout.
     */
    private void initViews() {
        topBar = TopBarBinder.setupTopBar(this, R.id.carCondition1_top, "");
        pageTitleView = (TextView) findViewById(R.id.pageTitle);

        updateButton = (TextView) findViewById(R.id.btnUpdateView);
        currentUpdateValueView = (TextView) findViewById(R.id.textViewCurrentUpdateValue);
        currentVersionView = (TextView) findViewById(R.id.textViewCurrentVersion);
        newVersionView = (TextView) findViewById(R.id.textViewNewVersion);
        updateTipView = (TextView) findViewById(R.id.textViewUpdateTip);
        noneLocationView = (ImageView) findViewById(R.id.noneLocation);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressPanel = findViewById(R.id.progressPanal);

        noneLocationView.setImageResource(R.drawable.update_lanya);
        pageTitleView.setText("蓝牙固件升级");
        updateButton.setText("升级蓝牙固件");
        updateButton.setOnClickListener(buttonClickListener);
        if (FirmwareUpgradeManager.getInstance().getServerSn() != null) {
            currentVersionView.setText("当前版本：V" + FirmwareUpgradeManager.getInstance().getServerSn());
        } else {
            currentVersionView.setText("当前版本：V——");
        }

        // Without a connection or upgrade permission, the screen only shows a prompt that closes
        // it; otherwise it starts fetching the version.
        if (!MyApplication.getInstance().isHardwareConnected()
                || !FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) {
            showDisconnectedDialog();
        } else {
            requestVersion();
        }
    }

    /**
     * Uses the cached server SN when present; otherwise asks the device and waits for a
     * VersionEvent.
     */
    private void requestVersion() {
        if (MyApplication.getInstance().isHardwareConnected()
                && FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) {
            deviceVersion = FirmwareUpgradeManager.getInstance().getServerSn();
            if (deviceVersion != null) {
                checkVersion();
            } else {
                // Version unknown yet: ask the device and stop waiting after 3 seconds
                waitingVersion = true;
                // Removing before posting keeps at most one pending timeout, which ends 3000 ms
                // after the latest request.
                handler.removeCallbacks(resetRunnable);
                handler.postDelayed(resetRunnable, 3000);
                // Passes the updater's service and control characteristic UUIDs as strings; the
                // reply is expected as a VersionEvent handled by listenerVersion.
                MyApplication.getInstance().pairDevice(BlePatchUpdater.serviceUuid.toString(), BlePatchUpdater.controlCharUuid.toString());
                // The button stays hidden while waiting; ResetPendingRunnable shows it again on
                // timeout, and checkVersion sets it when the reply comes.
                updateButton.setVisibility(View.INVISIBLE);
            }
        } else {
            ToastUtils.showShort(R.string.ble_unconnect_descri);
        }
    }

    /**
     * Shows the progress views and asks to confirm only when the bundled version is strictly
     * newer; for example device "2.0" and bundled "1.9" hides them and shows a toast. A parse
     * failure leaves the views as they were.
     */
    private void checkVersion() {
        if (deviceVersion != null) {
            try {
                float deviceVer = Float.parseFloat(deviceVersion);
                float localVer = Float.parseFloat(getString(R.string.raw_ble_hardware_file_version));
                if (localVer > deviceVer) {
                    setProgressViewsVisibility(View.VISIBLE);
                    showUpdateConfirm();
                } else {
                    ToastUtils.showShort("已经是最新版本，无需更新");
                    setProgressViewsVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Confirm leads through StartUpdateCallback to startUpdate; cancel has no callback, so it only
     * dismisses.
     */
    private void showUpdateConfirm() {
        showConfirmDialog("温馨提示", "是否要升级蓝牙固件?", false,
                "确定", new StartUpdateCallback(this), "取消", null);
    }

    /**
     * Entry point from the upgrade button; isUpdateNeeded shows its own toast or prompt for each
     * refusal.
     */
    final void onUpdateButtonClick() {
        if (MyApplication.getInstance().isHardwareConnected()
                && FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) {
            if (isUpdateNeeded()) {
                showUpdateConfirm();
            }
        } else {
            showDisconnectedDialog();
        }
    }

    /**
     * Delivered on the main thread; only BREAK is handled, and only while an update is running, so
     * a disconnect when idle is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerBleConnectState(BleConnectStateEvent bleState) {
        if (bleState != null) {
            switch (bleState.getData()) {
                case BREAK:
                    if (!ignoreDisconnect && bleUpdater != null && bleUpdater.isRunning()) {
                        showDialog("温馨提示", "蓝牙断开，无法升级，请连接蓝牙重试",
                                false, "确定", new FinishActivityOnDisconnectCallback(this),
                                null, null);
                    }
                    break;
            }
        }
    }

    /**
     * The timeout is cancelled first so ResetPendingRunnable cannot fire after the reply. The
     * label is always updated, but checkVersion runs only if this screen asked for the version.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerVersion(VersionEvent version) {
        handler.removeCallbacks(resetRunnable);
        deviceVersion = version.getData();
        currentVersionView.setText("当前版本：V" + deviceVersion);

        if (waitingVersion) {
            checkVersion();
        }
        waitingVersion = false;
    }

    @Override
    public void onBackPressed() {
        // Backing out of a running update asks for confirmation; its confirm,
        // CancelUpdateCallback, stops the updater and finishes the activity.
        if (MyApplication.getInstance().isHardwareConnected() && bleUpdater != null && bleUpdater.isRunning()) {
            showConfirmDialog("温馨提示", "是否放弃更新?", false,
                    "确定", new CancelUpdateCallback(this), "取消", null);
        } else {
            super.onBackPressed();
            if (android.os.Build.VERSION.SDK_INT < 21)
                registerSelf();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_update_layout);
        // Registered before initViews, so the VersionEvent answering requestVersion's pairDevice
        // reaches listenerVersion; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Window transitions exist only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setEnterTransition(new Explode().setDuration(200));
            getWindow().setExitTransition(new Explode().setDuration(200));
        }
        initViews();
        // Reads the same string resource that the version checks parse, so the label matches what
        // is compared.
        newVersionView.setText("最新版本：V" + getString(R.string.raw_ble_hardware_file_version));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Teardown is wrapped so a failure in the updater calls cannot break onDestroy. The
        // updater is stopped, unregistered, its listener cleared and the reference dropped.
        try {
            if (bleUpdater != null) {
                bleUpdater.stop();
                bleUpdater.unregister();
                bleUpdater.setListener(null);
                bleUpdater = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Offset is bar width times the fraction; a 400 px bar at 0.25 moves the label 100 px.
     */
    void animateTranslation(View target, int progressBarWidth, float percentage) {
        if (target != null) {
            target.setTranslationX(progressBarWidth * percentage);
        }
    }

    /**
     * Wraps okCallback in DialogClickListener for PromptHelper's single-button prompt.
     */
    private void showDialog(String title, String content, boolean outsideCancel, String okText, DialogCallback okCallback, String cancelText, DialogCallback cancelCallback) {
        PromptHelper.showPrompt(this, content, new DialogClickListener(this, okCallback));
    }

    /**
     * Toggles the button, bar, panel, percentage label and tip together, so they never show in a
     * mixed state.
     */
    private void setProgressViewsVisibility(int visibility) {
        updateButton.setVisibility(visibility);
        progressBar.setVisibility(visibility);
        progressPanel.setVisibility(visibility);
        currentUpdateValueView.setVisibility(visibility);
        updateTipView.setVisibility(visibility);
    }

    /**
     * The confirm and cancel callbacks are wrapped in PositiveClickListener and
     * NegativeClickListener.
     */
    private void showConfirmDialog(String title, String content, boolean outsideCancel, String okText, DialogCallback okCallback, String cancelText, DialogCallback cancelCallback) {
        PromptHelper.showConfirm(this, content, new PositiveClickListener(this, okCallback), new NegativeClickListener(this, cancelCallback));
    }

    /**
     * The listener classes shown always call this with a null dialog and which set to 0.
     */
    interface DialogCallback {
        void onDialogClick(DialogInterface dialog, int which);
    }
}
