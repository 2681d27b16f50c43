/*
 * Runs the interactive firmware upgrade screen over a shared BleHardWareUpdateHelpChange instance.
 * onCreate binds views, prepares a progress HUD that does not dismiss itself, attaches
 * BleUpdateListener to the helper and then simulates a tap on the upgrade button, so the flow
 * begins as soon as the screen opens; onNewIntent repeats that tap. Helper callbacks return
 * through BleUpdateListener into handleUpdateStatus, the resend counters and the runnables in this
 * package. An intent extra selects auto mode, which hides the back icon and swallows back presses
 * while the device is connected and upgrades are enabled.
 */
package minerix.com.ebat.activities.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Explode;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.commonmodule.ui.view.MyTopBar;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.activities.update.BleHardWareUpdateHelpChange.CheckResult;
import minerix.com.ebat.activities.update.BleHardWareUpdateHelpChange.UpdateListener;
import minerix.com.ebat.activities.update.BleHardWareUpdateHelpChange.UpdateStatus;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.event.BleConnectStateEvent;
import minerix.com.ebat.event.SoftwareVersionEvent;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.firmware.VersionParser;
import minerix.com.ebat.ui.helper.PromptHelper;
import minerix.com.ebat.ui.kprogresshud.KProgressHUD;

public class BleUpdateActivity extends BaseActivity {
    /**
     * Boolean intent extra read by readAutoUpdateExtra. When true it hides the back icon, and back
     * does nothing while the device is connected and upgrades are enabled.
     */
    public static final String EXTRA_IS_AUTO_UPDATE_KEY = BleUpdateActivity.class.getName() + ".EXTRA_IS_AUTO_UPDATE";
    private static final String PREFERENCE_KEY_CURRENT_BLE_VERSION_KEY = BleUpdateActivity.class.getName() + ".PREFERENCE_KEY_CURRENT_BLE_VERSION";

    /** 记录升级页面是否展示的状态 */
    private static boolean isAutoUpdate = false;

    private boolean isDownloading = false;

    private MyTopBar topBar;

    private TextView pageTitleText;

    TextView updateButton;

    private ImageView noneLocationImage;

    TextView currentUpdateValueText;

    TextView newVersionText;

    private TextView currentVersionText;

    private TextView updateTipText;

    TextView centDescriptionText;

    TextView timeOutDescriptionText;

    private View progressPanel;

    ProgressBar progressBar;

    KProgressHUD progressHud;

    /**
     * Created while the activity is constructed on the main thread, so posted work runs there.
     * onDestroy clears its queue so that a pending HUD dismissal does not fire later.
     */
    Handler handler = new Handler();

    BleHardWareUpdateHelpChange updateHelper;

    boolean autoUpdateRequested = false;

    boolean isActivityStarted = false;

    private View.OnClickListener buttonClickListener = new UpdateButtonClickListener(this);

    /**
     * Count writes redone after a failed-write callback and after a reset. BleUpdateListener
     * increments them, START and onFinished set them to zero, and RetryCountRunnable displays
     * them.
     */
    int callbackResendCount = 0;
    int timeoutResendCount = 0;
    CheckResult updateCallback;

    private UpdateListener helperCallback = new BleUpdateListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_update_layout);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setEnterTransition(new Explode().setDuration(200));
            getWindow().setExitTransition(new Explode().setDuration(200));
        }
        initViews();

        // Auto-dismiss is off, so the HUD shown at download start stays up until
        // DismissHudRunnable closes it.
        progressHud = KProgressHUD.create(this);
        progressHud.setLabel(getString(R.string.descri_downloading));
        progressHud.setAutoDismiss(false);
        progressHud.setOnKeyListener(new BackKeyListener(this));
        EventBus.getDefault().register(this);
        // The helper is a shared instance. init attaches this screen's listener, and onDestroy
        // calls init again with null so that callbacks stop reaching a destroyed activity.
        updateHelper = BleHardWareUpdateHelpChange.getInstance().init(MyApplication.getInstance(), helperCallback);
        updateHelper.release();

        readAutoUpdateExtra(getIntent());
        applyInitialUpdateState();
    }

    @Override
    protected void onDestroy() {
        // Pending callbacks are removed and the HUD is dismissed before teardown, so a delayed
        // DismissHudRunnable does not run against a closed window.
        handler.removeCallbacksAndMessages(null);
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
        super.onDestroy();
        updateHelper.init(MyApplication.getInstance(), null);
        updateHelper.cancel();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        topBar = TopBarBinder.setupTopBar(this, R.id.carCondition1_top, "");
        pageTitleText = (TextView) findViewById(R.id.pageTitle);
        updateButton = (TextView) findViewById(R.id.btnUpdateView);
        currentUpdateValueText = (TextView) findViewById(R.id.textViewCurrentUpdateValue);
        currentVersionText = (TextView) findViewById(R.id.textViewCurrentVersion);
        newVersionText = (TextView) findViewById(R.id.textViewNewVersion);
        updateTipText = (TextView) findViewById(R.id.textViewUpdateTip);
        centDescriptionText = (TextView) findViewById(R.id.centDescri);
        timeOutDescriptionText = (TextView) findViewById(R.id.centTimeOutDescri);
        noneLocationImage = (ImageView) findViewById(R.id.noneLocation);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressPanel = findViewById(R.id.progressPanal);

        noneLocationImage.setImageResource(R.drawable.fumofang);
        pageTitleText.setText("蝠魔方升级");
        updateButton.setText("升级蝠魔方");

        updateButton.setOnClickListener(buttonClickListener);
    }

    /**
     * Static so other screens can show the prompt; its button finishes the activity passed in,
     * which need not be this one.
     */
    public static void showUpdateDialog(Activity context, String msg) {
        PromptHelper.showPrompt(context, msg, new FinishOnClickListener(context));
    }

    void showCancelDialog(Context context) {

        Dialog dialog = PromptHelper.createPrompt(BleUpdateActivity.this, "太空杯升级", getString(R.string.descri_ble_update_msg), "否  ",
                "  是", new ShowUpdateButtonListener(this), new RetryClickListener(this));
        // Neither outside touches nor back dismiss the dialog, so it can only be left through its
        // two buttons, whose listeners are ShowUpdateButtonListener and RetryClickListener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    private void readAutoUpdateExtra(Intent intent) {
        if (intent != null) {
            autoUpdateRequested = intent.getBooleanExtra(EXTRA_IS_AUTO_UPDATE_KEY, false);
        }
    }

    private void applyInitialUpdateState() {
        if (autoUpdateRequested) {
            topBar.hideBackIcon();
        } else {
            topBar.showBackIcon();
        }

        // performClick runs the button's click listener directly, so opening the screen or
        // receiving a new intent acts like a user tap on the upgrade button.
        updateButton.performClick();
    }

    public static boolean isAutoUpdating() {
        return isAutoUpdate;
    }

    private void showAbandonDialog() {

        PromptHelper.showConfirm(BleUpdateActivity.this, "是否放弃更新?", new CloseClickListener(this), null);
    }

    /**
     * Maps helper status to the UI. START sets both resend counters to zero and hides the button
     * while keeping its layout space.
     */
    void handleUpdateStatus(UpdateStatus status) {
        if (status == UpdateStatus.START) {
            callbackResendCount = 0;
            timeoutResendCount = 0;
            if (!autoUpdateRequested) {
                updateButton.setVisibility(View.INVISIBLE);
            } else {
                updateButton.setVisibility(View.INVISIBLE);
            }
        } else if (status == UpdateStatus.DOWN_LOAD_UPDATE_FILE_START) {
            // This check keeps repeated download-start statuses from showing the HUD twice.
            if (!progressHud.isShowing()) {
                progressHud.show();
            }
        } else if (status == UpdateStatus.DOWN_LOAD_UPDATE_FILE_FAILD
                || status == UpdateStatus.DOWN_LOAD_UPDATE_FILE_SUCCESS) {
            // Either download outcome closes the HUD 400 ms later through the handler, whose queue
            // onDestroy clears.
            handler.postDelayed(new DismissHudRunnable(this), 400);
        } else if (status == UpdateStatus.SUCCESS) {
        }
    }

    final void refreshResendCounts() {
        // Posted to the UI thread because BleUpdateListener callbacks call it right after changing
        // the counters.
        runOnUiThread(new RetryCountRunnable(this));
    }

    final void startUpdate() {
        // Network is checked before the device. With no network, the no-network prompt appears
        // even if the device is also disconnected. The helper starts with updateCallback only when
        // both checks pass.
        if (com.blankj.utilcode.util.NetworkUtils.isConnected()) {
            if (MyApplication.getInstance().isHardwareConnected()) {
                updateHelper.startUpdate(updateCallback);
            } else {
                PromptHelper.showPrompt(BleUpdateActivity.this, getString(R.string.ble_unconnect_descri), null);
            }
        } else {
            PromptHelper.showPrompt(BleUpdateActivity.this, getString(R.string.no_net_layout_text), null);
        }
    }

    @Subscribe(priority = 10, threadMode = ThreadMode.MAIN)
    public void listenerBleConnectState(BleConnectStateEvent event) {
        if (event != null) {
            switch (event.getData()) {
                // A failed connection only leaves auto mode, so back works again. A break during
                // auto mode also closes the screen, and outside auto mode a break is ignored.
                case FAILD:
                    autoUpdateRequested = false;
                    break;
                case BREAK:
                    if (autoUpdateRequested) {
                        autoUpdateRequested = false;
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is intercepted only while the device is connected and upgrades are enabled. In that
        // case auto mode ignores it, an update in progress asks whether to abandon, and anything
        // else falls through.
        if (MyApplication.getInstance().isHardwareConnected() && FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) {
            if (autoUpdateRequested)
                return;

            if (updateHelper.isUpdating()) {
                showAbandonDialog();
                return;
            }
        }

        super.onBackPressed();

        if (Build.VERSION.SDK_INT < 21) {
            registerSelf();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reads the new extra before re-applying state, so a later launch can switch between auto
        // and manual mode; it also clicks the button again.
        readAutoUpdateExtra(intent);
        super.onNewIntent(intent);
        applyInitialUpdateState();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isActivityStarted = true;
        // isAutoUpdate tracks visibility, true between onStart and onStop whatever the intent
        // extra says. The version line is refreshed each time the screen becomes visible.
        isAutoUpdate = true;
        refreshCurrentVersion();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActivityStarted = false;
        isAutoUpdate = false;
    }

    private void refreshCurrentVersion() {
        if(currentVersionText != null) {
            float version = FirmwareUpgradeManager.getInstance().getTkbMcuSoftwareVersion();
            currentVersionText.setText("当前版本：V" + VersionParser.formatVersion(version));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverSoftwareVersionEvent(SoftwareVersionEvent event) {
        refreshCurrentVersion();
    }

    /**
     * The given visibility applies to the progress views, while the two resend-count texts are
     * hidden in every case.
     */
    void setViewsVisibility(int visibility) {
        progressBar.setVisibility(visibility);
        currentUpdateValueText.setVisibility(visibility);
        updateTipText.setVisibility(visibility);
        progressPanel.setVisibility(visibility);
        centDescriptionText.setVisibility(View.GONE);
        timeOutDescriptionText.setVisibility(View.GONE);
    }
}
