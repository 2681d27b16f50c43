/*
 * Hosts five fragment tabs behind a bottom bar and runs the device Bluetooth session those tabs
 * depend on. EventBus events from the connection layer move the connecting, initDone and
 * updatingFirmware flags and post or cancel delayed tasks on the one main-thread handler; each of
 * those task objects holds this activity. Selecting the tire or air tab queues a command write
 * that goes through writeCharacteristic, which refuses while a firmware update is flagged.
 * onCreate must build the bottom bar before selectTab(2), and onDestroy unregisters listeners and
 * cancels the pending tasks.
 */
package minerix.com.ebat.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ToastUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import minerix.com.commonmodule.c.ApiConfig;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.game.GameLandscapeNewActivity;
import minerix.com.ebat.activities.login.LoginGate;
import minerix.com.ebat.activities.update.BleHardWareUpdateHelpChange;
import minerix.com.ebat.activities.update.BleUpdateActivity;
import minerix.com.ebat.activities.spacecup.SpaceCupActivity;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.callback.Condition;
import minerix.com.ebat.callback.ConditionListener;
import minerix.com.ebat.callback.Marker;
import minerix.com.ebat.callback.Ready;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.event.BleConnectStateEvent;
import minerix.com.ebat.event.HardwareConnectStatusEvent;
import minerix.com.ebat.event.MarkComputeCompleteEvent;
import minerix.com.ebat.event.McuReadyEvent;
import minerix.com.ebat.event.SoftwareVersionEvent;
import minerix.com.ebat.event.UpdateReadyEvent;
import minerix.com.ebat.fragment.FragmentTabManager;
import minerix.com.ebat.fragment.airquality.AirQualityFragment;
import minerix.com.ebat.cardiagnose.CarExamineMainFragment;
import minerix.com.ebat.dashboard.BatteryFragment;
import minerix.com.ebat.dashboard.CarStatusFragment;
import minerix.com.ebat.dashboard.PersonCenterFragment;
import minerix.com.ebat.setting.TirePressureFragment;
import minerix.com.ebat.score.ScoreController;
import minerix.com.ebat.score.ScoreNewController;
import minerix.com.ebat.screen_orientation.GetAngleFromSensorControl;
import minerix.com.ebat.service.BleConnectStateListener;
import minerix.com.ebat.service.BleConnectionManager;
import minerix.com.ebat.service.DrivingDataManager;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.firmware.TkbFirmwareUpdater;
import minerix.com.ebat.utils.ScreenStateMonitor;

@Deprecated
public class SpaceCupOldActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, ConditionListener, Marker, Ready, GetAngleFromSensorControl.OrientationListener {
    /**
     * The tag is taken from SpaceCupActivity, so log lines from here carry that class's simple
     * name.
     */
    static final String TAG = SpaceCupActivity.class.getSimpleName();
    /**
     * The bottom-bar arrays are parallel and indexed 0 to 4 like tabClasses; index 2 is the center
     * item, whose icon is found outside its item view.
     */
    private View[] bottomItemViews;
    private ImageView[] bottomIcons;
    private TextView[] bottomLabels;   // 中间项没有文字，为null
    private int[] normalIcons;
    private int[] checkedIcons;
    /**
     * Index of the selected tab; only selectTab writes it, and onTabClicked compares against it to
     * skip re-selecting the same tab.
     */
    private int currentIndex;

    private BleHardWareUpdateHelpChange bleUpdateHelper;

    private ScreenStateMonitor lifecycleHelper;

    /**
     * Set by the first back press and cleared 2000 ms later by ExitResetTask on the main thread. A
     * second press inside that window exits.
     */
    boolean exitPending;

    private ScoreController menuDialog;
    private ScoreNewController markComputer;
    private ImageView rotateIcon;

    public FragmentTabManager tabContainer;
    BleConnectionManager bleManager;
    /**
     * Latest payload from HardwareConnectStatusEvent, written on a background thread; selectTab
     * reads bits 0x01 and 0x02 of byte 1 to decide on the no-PM2.5 and no-TPMS toasts.
     */
    private byte[] hardwareStatus;

    private boolean isStarted = false;
    /**
     * Created while the activity is constructed on the main thread, so every task posted here runs
     * on the main thread; cancelling or de-duplicating a task is done by removing that same
     * Runnable instance.
     */
    Handler handler = new Handler();
    /**
     * Conditions added through addCondition; onBackPressed asks each of them, and the HashSet
     * keeps one entry per equal condition.
     */
    private Set<Condition> backPressListeners = new HashSet<>();
    /**
     * Tab order matches the bottom bar: 0 tire pressure, 1 air, 2 home, 3 diagnosis, 4 me. Indexes
     * 2 and 4 both use PersonCenterFragment, and selectTab branches on these class names.
     */
    private Class[] tabClasses = {
            TirePressureFragment.class,
            AirQualityFragment.class,
            PersonCenterFragment.class,
            CarExamineMainFragment.class,
            PersonCenterFragment.class
    };
    private boolean resumed = false;
    private boolean[] tabVisited = new boolean[5];
    private String obdRefreshFormat = "OBD刷新中(%ss)......";
    /**
     * True from onCreate until onDestroy or a confirmed back-press exit; sendMarkData shows the
     * score dialog only while it is true.
     */
    boolean alive = false;
    private Object initLock = new Object();
    /**
     * Goes back to false on FAILD, on BREAK and in onDestroy, so ensureInitialized runs again for
     * the next connection.
     */
    private boolean initDone = false;

    /**
     * Set by onBleConnected once the MCU reports ready; CONNECTTING, FAILD and BREAK clear it.
     */
    private boolean connecting = false;

    /**
     * Posted 10000 ms after a FAILD or BREAK state; it is removed on CONNECTED, when
     * tryConnectDevice finds the hardware already connected, and in onDestroy.
     */
    Runnable connectTimeoutTask = new PeriodicConnectionCheckTask(this);

    /**
     * While true, a SoftwareVersionEvent with data posts McuReadyEvent(true); onBleConnected and
     * onDestroy clear it.
     */
    boolean versionPending = false;

    /**
     * Posted 2000 ms after a SUCCESS state; MCU readiness, BREAK and onDestroy cancel it.
     */
    private Runnable readyCheckTask = new ReconnectTask(this);

    /**
     * A SoftwareVersionEvent carrying data cancels it, as do MCU readiness, BREAK and onDestroy.
     */
    Runnable versionCheckTask = new ResetConnectingStateTask(this);

    boolean pendingFlag = false;

    private LoginGate loginCallback = new LoginCallback(this);

    /**
     * Returned by isReady for the Ready interface; onCreate resets it to false.
     */
    boolean updateRunning = false;

    /**
     * Turned on only by an UpdateReadyEvent carrying true; while on, writeCharacteristic refuses
     * to write. CONNECTTING, FAILD, BREAK and a false or null UpdateReadyEvent turn it off.
     */
    private boolean updatingFirmware = false;

    /**
     * Per-tab command writes: each is posted 400 ms after its tab is selected and cancelled on
     * every tab switch and on MCU readiness.
     */
    private Runnable tpmsTabTask = new BleCommandRunnable(this);

    private Runnable pm25TabTask = new DelayedCharacteristicWriteTask(this);

    private Handler uiHandler = new ActivityMessageHandler(this);


    private void setupBottomBar() {
        initBottomBarViews();
    }

    /**
     * 通过登录入口检查用户登录状态
     */
    private void requestLogin() {
        loginCallback.requireLogin(this);
    }

    /**
     * Runs before every tab switch so a write queued for the tab being left never fires after the
     * user moves away.
     */
    private void cancelPendingTabTasks() {
        handler.removeCallbacks(tpmsTabTask);
        handler.removeCallbacks(pm25TabTask);
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("是否需要退出蝠魔方(测试)？");
        builder.setPositiveButton("退出", new DismissAndRetryListener(this));
        builder.setNegativeButton("取消", new DismissDialogListener(this));
        builder.setCancelable(true);
        // A new dialog is built on each call, so isShowing is false at this point and the show
        // branch is the one taken.
        AlertDialog dialog = builder.create();
        if (!dialog.isShowing()) {
            dialog.show();
            // Button colors are set after show because AlertDialog.getButton returns the buttons
            // only once the dialog has been shown.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(Color.BLACK);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(Color.BLACK);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * 只初始化一次：硬件已连接时标记完成，并投递版本检查任务
     */
    final void ensureInitialized() {
        if(initDone) return;
        synchronized (initLock) {
            if(!initDone) {
                // initDone flips to true only when hardware is connected; otherwise the next call
                // enters this block again and posts another VersionCheckTask.
                if(MyApplication.getInstance().isHardwareConnected()) {
                    initDone =!initDone;
                }
                // Posted whether or not hardware is connected, so the version check runs on the
                // main thread after the current message finishes.
                handler.post(new VersionCheckTask(this));
            }
        }

    }

    /**
     * Returns true only when all three permissions are held; otherwise it starts request 289 and
     * returns false, which stops tryConnectDevice this time. EasyPermissions calls it again once
     * request 289 is fully granted, and that call's result is not used.
     */
    @AfterPermissionGranted(289)
    private boolean methodRequiresTwoPermission() {
        String[] perms = {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            return true;
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_descri), 289, perms);
        }
        return false;
    }

    /**
     * Runs on McuReadyEvent: it marks the link usable, clears versionPending and the TKB serial
     * number, cancels the pending ready and version checks and any queued tab writes, and sets
     * BleConnectStateListener.reconnectEnabled.
     */
    private void onBleConnected() {
        connecting = true;
        versionPending = false;
        FirmwareUpgradeManager.getInstance().clearTkbSn();
        handler.removeCallbacks(readyCheckTask);
        handler.removeCallbacks(versionCheckTask);
        BleConnectStateListener.reconnectEnabled = true;
        ToastUtils.showShort("蓝牙已连接");
        cancelPendingTabTasks();
        int index = currentIndex;
        if (index != 0 && index != 1 && index == 3) {
            tabClasses[index].getName().equals(CarStatusFragment.class.getName());
        }
    }

    /**
     * Activities are finished first; the process ends 80 ms later from the handler, after the
     * finish calls have been issued.
     */
    final void exitApp() {
        MyApplication.finishAllActivities();
        handler.postDelayed(new ProcessExitRunnable(this), 80);
    }

    private void handleBackPress() {
        // Second press inside the 2000 ms window: alive is cleared before exiting so sendMarkData
        // opens no score dialog during shutdown.
        if (exitPending) {
            alive = false;
            exitApp();
        } else {
            // Example: presses at 0 ms and 1500 ms exit; presses at 0 ms and 2500 ms only re-arm
            // the window, because the reset task ran at 2000 ms.
            exitPending = true;
            ToastUtils.showShort("再按一次退出");
            // The reset task is posted to the main-thread handler, so no extra thread is made.
            handler.postDelayed(new ExitResetTask(this), 2000);
        }
    }


    private void initBottomBarViews() {
        bottomItemViews = new View[]{
                findViewById(R.id.spaceCupNew_bottom_item1),
                findViewById(R.id.spaceCupNew_bottom_item2),
                findViewById(R.id.spaceCupNew_bottom_item3),
                findViewById(R.id.spaceCupNew_bottom_item4),
                findViewById(R.id.spaceCupNew_bottom_item5)
        };
        // Icon 2 is looked up from the activity root by its own id, not inside item 3's view; the
        // same view is stored in rotateIcon below.
        bottomIcons = new ImageView[]{
                bottomItemViews[0].findViewById(R.id.item_bottombar_iv),
                bottomItemViews[1].findViewById(R.id.item_bottombar_iv),
                findViewById(R.id.spaceCupNew_bottom_item3_iv),
                bottomItemViews[3].findViewById(R.id.item_bottombar_iv),
                bottomItemViews[4].findViewById(R.id.item_bottombar_iv)
        };
        bottomLabels = new TextView[]{
                bottomItemViews[0].findViewById(R.id.item_bottombar_tv),
                bottomItemViews[1].findViewById(R.id.item_bottombar_tv),
                null,
                bottomItemViews[3].findViewById(R.id.item_bottombar_tv),
                bottomItemViews[4].findViewById(R.id.item_bottombar_tv)
        };
        checkedIcons = new int[]{
                R.drawable.space_cup_usual_taiya_checked,
                R.drawable.space_cup_usual_air_checked,
                R.drawable.space_cup_usual_first_checked,
                R.drawable.space_cup_usual_chekuang_checked,
                R.drawable.space_cup_usual_me_checked
        };
        // normalIcons[2] reuses the checked drawable, so the center icon looks the same whether or
        // not it is selected.
        normalIcons = new int[]{
                R.drawable.space_cup_usual_taiya,
                R.drawable.space_cup_usual_air,
                R.drawable.space_cup_usual_first_checked,
                R.drawable.space_cup_usual_chekuang,
                R.drawable.space_cup_usual_me
        };
        String[] labels = new String[]{
                "胎压",
                "空气",
                "",
                "诊断",
                "我"
        };
        // Label 2 is empty and its TextView null, so the null check skips it; every item, the
        // center one included, gets a click listener carrying its index.
        for (int i = 0; i < bottomItemViews.length; i++) {
            if (bottomLabels[i] != null) {
                bottomLabels[i].setText(labels[i]);
            }
            bottomItemViews[i].setOnClickListener(new BottomItemClickListener(this, i));
        }
        rotateIcon = (ImageView) findViewById(R.id.spaceCupNew_bottom_item3_iv);
    }

    @Override
    public void finish() {
        super.finish();
        registerSelf();

    }


    /**
     * 蓝牙连接状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 80)
    public void listenerBleConnectState(BleConnectStateEvent event) {
        if (event != null) {
            switch (event.getData()) {
                // A new attempt starts, so the firmware-update and MCU-ready state from the last
                // session no longer holds.
                case CONNECTTING:
                    updatingFirmware = false;
                    connecting = false;
                    break;
                // The link is up, so the pending 10000 ms timeout task is dropped.
                case CONNECTED:
                    handler.removeCallbacks(connectTimeoutTask);
                    break;
                // Gives the device 2000 ms before readyCheckTask runs; onBleConnected cancels it
                // if the MCU reports ready first.
                case SUCCESS:
                    handler.postDelayed(readyCheckTask, 2000);
                    break;
                case FAILD:
                    updatingFirmware = false;
                    initDone = false;
                    connecting = false;
                    // Removing before posting keeps one pending connectTimeoutTask, so repeated
                    // failures restart the 10000 ms wait instead of stacking runs.
                    handler.removeCallbacks(connectTimeoutTask);
                    handler.postDelayed(connectTimeoutTask, 10000);
                    break;
                // Beyond what FAILD does, this also drops the ready and version checks, resets
                // FirmwareUpgradeManager and stops the center icon spin that MCU readiness
                // started.
                case BREAK:
                    if (connecting) {
                        com.blankj.utilcode.util.AppUtils.isAppDebug();
                    }
                    initDone = false;
                    handler.removeCallbacks(readyCheckTask);
                    handler.removeCallbacks(versionCheckTask);
                    updatingFirmware = false;
                    connecting = false;
                    handler.removeCallbacks(connectTimeoutTask);
                    handler.postDelayed(connectTimeoutTask, 10000);
                    FirmwareUpgradeManager.getInstance().resetAll();
                    stopIconRotation();
                    break;
            }
        }

    }


    /**
     * Delivered on the main thread; StopBleServiceTask runs on a new thread, so its work stays off
     * the main thread while the icon starts spinning.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 20)
    public void listenerMcuReadyEvent(McuReadyEvent event) {
        if (event != null) {
            onBleConnected();
            new Thread(new StopBleServiceTask(this)).start();
            startIconRotation();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        boolean isUsed = false;
        // Every condition is asked, even after one has returned true, so each one receives its
        // check call.
        Iterator<Condition> iterator = backPressListeners.iterator();
        if (iterator != null) {
            while (iterator.hasNext()) {
                Condition c = iterator.next();
                if (c != null && c.check()) {
                    isUsed = true;
                }
            }
        }
        if (menuDialog != null && menuDialog.isShowing()) {
            isUsed = true;
            menuDialog.dismiss();
        }
        // Outside the formal-URL environment every back press shows the confirm dialog, so the
        // double-press exit never runs there.
        if(!ApiConfig.getInstance().getEnvSwitch().isFormalUrl()) {
            showExitDialog();
            isUsed = true;
        }
        // Only a press that no condition, menu dialog or exit dialog consumed reaches the
        // double-press exit.
        if (!isUsed) {
            handleBackPress();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spacecup);
        lifecycleHelper = new ScreenStateMonitor(this);
        initDone = false;
        alive = true;
        EventBus.getDefault().register(this);
        String[] tabs = {"胎压监测", "空气监测", "首页", "车况", "我"};
        tabContainer = new FragmentTabManager(R.id.avractivity_container, tabClasses, tabs, this);
        // The bottom bar must exist before selectTab(2), which indexes bottomIcons; tab 2 is the
        // start screen.
        setupBottomBar();

        selectTab(2);
        bleManager = new BleConnectionManager(this, this, this, this);
        bleManager.start();
        updateRunning = false;
        TkbFirmwareUpdater.getInstance().setTkbUpdateListener(new BleStateCallback(this));
        requestLogin();

        // The update helper is initialized, released and then registered on the event bus;
        // onDestroy unregisters and cancels it.
        bleUpdateHelper = BleHardWareUpdateHelpChange.getInstance().init(MyApplication.getInstance(), null);
        bleUpdateHelper.release();
        bleUpdateHelper.registerEventBus();

        // Paired with removeListener in onDestroy; the sensor control itself is started in
        // onResume.
        GetAngleFromSensorControl.getInstance(this).addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        initDone = false;
        alive = false;
        EventBus.getDefault().unregister(this);
        TkbFirmwareUpdater.getInstance().setTkbUpdateListener((TkbFirmwareUpdater.TkbUpdateListener) null);
        bleUpdateHelper.unregisterEventBus();
        bleUpdateHelper.cancel();
        handler.removeCallbacks(connectTimeoutTask);
        handler.removeCallbacks(readyCheckTask);
        handler.removeCallbacks(versionCheckTask);
        versionPending = false;
        pendingFlag = false;
        // bleManager is nulled after release, so tryConnectDevice must not run after this point.
        bleManager.release();
        bleManager = null;
        MyApplication.getInstance().setAutoReconnect(true);

        GetAngleFromSensorControl.getInstance(this).removeListener(this);

        lifecycleHelper.unregister();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getIntent().putExtras(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //请求回调的时候 会回调对应的onPermissionsGranted 和  onPermissionsDenied 方法
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (!resumed) {
            resumed = true;
        }
        // Starts the sensor control on every resume, the first one included.
        GetAngleFromSensorControl.getInstance(this).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStarted = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStarted = false;
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = 100)
    public void receiverHardwareConnectStatusEvent(HardwareConnectStatusEvent event) {
        if (event != null && event.getData() != null) {
            hardwareStatus = event.getData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverMarkComputeCompleteEvent(MarkComputeCompleteEvent event) {
        if (event != null) {
            sendMarkData();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = 100)
    public void reciverSoftwareVersionEvent(SoftwareVersionEvent event) {
        if (event != null) {
            if (event.getData() != null) {
                handler.removeCallbacks(versionCheckTask);
                if (versionPending) {
                    EventBus.getDefault().post(new McuReadyEvent(true));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND, priority = 50)
    public void reciverUpdateAredyCmd(UpdateReadyEvent event) {
        if (event != null) {
            if (event.getData()) {
                updatingFirmware = true;
            } else {
                updatingFirmware = false;
            }
        } else {
            updatingFirmware = false;
        }
    }

    /**
     * 显示行车分数界面
     */
    public void sendMarkData() {
        // Any earlier score dialog is dismissed and replaced, so at most one is open.
        if (markComputer != null) {
            markComputer.dismiss();
        }
        markComputer = new ScoreNewController(this);
        if (!markComputer.isShowing()) {
            // singles holds six trip values, variations six matching deltas and rates three
            // ratios, passed to show in this fixed order.
            String[] singles = new String[]
                    {DrivingDataManager.getInstance().getDistanceText(),
                            DrivingDataManager.getInstance().getAverageText(),
                            DrivingDataManager.getInstance().getDuration(),
                            DrivingDataManager.getInstance().getBrakeCount(),
                            DrivingDataManager.getInstance().getSessionCount(),
                            DrivingDataManager.getInstance().getOverspeedCount()};
            String[] variations = new String[]{
                    DrivingDataManager.getInstance().getAccelDelta(),
                    DrivingDataManager.getInstance().getBrakeDelta(),
                    DrivingDataManager.getInstance().getTurnDelta(),
                    DrivingDataManager.getInstance().getSpeedDelta(),
                    DrivingDataManager.getInstance().getEcoDelta(),
                    DrivingDataManager.getInstance().getOverspeedDelta()
            };
            String[] rates = new String[]{
                    DrivingDataManager.getInstance().getThrottleRate(),
                    DrivingDataManager.getInstance().getBrakeRate(),
                    DrivingDataManager.getInstance().getEcoRate()
            };
            if (alive)
                markComputer.show(DrivingDataManager.getInstance().getScore(), DrivingDataManager.getInstance().getDate(), singles, variations, rates);
        }
        // Runs even when alive is false and nothing was shown, so the next
        // MarkComputeCompleteEvent does not reuse these numbers.
        DrivingDataManager.getInstance().resetAll();
    }


    /**
     * 开始中间图标旋转
     */
    public void startIconRotation() {
        // One full turn every 3000 ms around the view center, repeating without end at constant
        // speed; BREAK clears it through stopIconRotation.
        rotateView(rotateIcon, 0.0f, 360.0f, 3000, Animation.RESTART, Animation.INFINITE, true);
    }

    /**
     * 停止中间图标旋转
     */
    public void stopIconRotation() {
        rotateIcon.clearAnimation();
    }

    // 供同包的任务类调用
    static boolean connectDevice(SpaceCupOldActivity activity, boolean autoStart) {
        return activity.tryConnectDevice(autoStart);
    }

    private void openGameActivity(int direction) {
        // Pitch and roll tracking are turned off and their state saved before the landscape game
        // opens; the direction passed in becomes its orientation extra.
        GetAngleFromSensorControl.getInstance(this).setPitchEnabled(false);
        GetAngleFromSensorControl.getInstance(this).setRollEnabled(false);
        GetAngleFromSensorControl.getInstance(this).savePitchState();
        GetAngleFromSensorControl.getInstance(this).saveRollState();
        Intent intent = new Intent(this, GameLandscapeNewActivity.class);
        intent.putExtra("orientation", direction);
        startActivity(intent);
    }

    @Override
    public void removeCondition(Condition condition) {
        try {
            // Removing a condition that was never added leaves the set unchanged; any exception
            // here is dropped.
            backPressListeners.remove(condition);
        } catch (Exception e) {
        }
    }

    public void selectTab(int tabIndex) {
        cancelPendingTabTasks();
        currentIndex = tabIndex;
        // All icons go back to their normal drawable before the chosen one is marked; tabIndex
        // must be 0 to 4, or the icon arrays throw.
        for (int i = 0; i < bottomIcons.length; i++) {
            bottomIcons[i].setBackgroundResource(normalIcons[i]);   // 默认状态
        }
        bottomIcons[tabIndex].setBackgroundResource(checkedIcons[tabIndex]);

        if (currentIndex != 2 && currentIndex < tabVisited.length && !tabVisited[currentIndex]) {
            tabVisited[currentIndex] = true;
        }
        // The fragment switch and per-tab actions run only when the tab manager has a class for
        // this index.
        if (tabIndex < tabContainer.getFragmentClasses().length) {
            tabContainer.select(tabIndex);
            Class nextClazz = tabClasses[tabIndex];
            // Tire tab: unless getObdStatusCodeB() is 1, tpmsTabTask is queued for 400 ms later.
            // Example: byte 1 = 0x05 gives 0x05 & 0x02 = 0, so the no-TPMS toast shows.
            if (nextClazz.getName().equals(TirePressureFragment.class.getName())) {
                if (FirmwareUpgradeManager.getInstance().getObdStatusCodeB() != 1) {
                    postDelayedRemovingPrevious(tpmsTabTask, 400);
                }
                if (hardwareStatus != null && hardwareStatus.length >= 2) {
                    if ((hardwareStatus[1] & 0x02) == 0) {
                        ToastUtils.showShort(R.string.descri_no_have_product_tpms);
                    }
                }
            } else if (nextClazz.getName().equals(AirQualityFragment.class.getName())) {
                if (FirmwareUpgradeManager.getInstance().getObdStatusCode() != 1) {
                    postDelayedRemovingPrevious(pm25TabTask, 400);
                }
                if (hardwareStatus != null && hardwareStatus.length >= 2) {
                    if ((hardwareStatus[1] & 0x01) == 0) {
                        ToastUtils.showShort(R.string.descri_no_have_product_pm25);
                    }
                }
            } else if (nextClazz.getName().equals(CarStatusFragment.class.getName())) {
                if (hardwareStatus != null && hardwareStatus.length >= 2) {
                    int s = hardwareStatus[1] & 0x04;
                }
            } else {
                nextClazz.getName().equals(BatteryFragment.class.getName());
            }
        }
    }

    @Override
    public boolean isReady() {
        return updateRunning;
    }

    boolean tryConnectDevice(boolean autoStart) {

        // An existing connection cancels the pending timeout task but does not stop the connect
        // attempt below.
        if (MyApplication.getInstance().isHardwareConnected()) {
            handler.removeCallbacks(connectTimeoutTask);
        }
        // Returns false without connecting if the service isn't ready (a toast is shown only when
        // autoStart is set), if the power key is null or blank, or if permissions are still
        // missing; otherwise it hands off to bleManager.connect and returns true.
        if (!MyApplication.getInstance().isServiceReady()) {
            if (autoStart) {
                ToastUtils.showShort(R.string.descri_ble_unopen);
            }
            return false;
        }
        String powerKey = LoginDataSource.getINSTANCE().getPowerKey();
        if (powerKey == null || powerKey.trim().equals("")) {
            return false;
        }
        if (!methodRequiresTwoPermission()) {
            return false;
        }
        bleManager.connect(autoStart);
        return true;

    }

    final void onTabClicked(int tabIndex) {
        // Re-tapping the current tab does nothing, so a write already queued for it keeps its
        // original timing.
        if (tabIndex != currentIndex) {
            selectTab(tabIndex);
        }
    }

    @Override
    public void onRollChanged(int direction) {
        // Opens the game only while the sensor control is active and some axis is enabled.
        if (!GetAngleFromSensorControl.getInstance(this).isActive()) {
            return;
        }
        if (!GetAngleFromSensorControl.getInstance(this).isAnyEnabled()) {
            return;
        }
        openGameActivity(direction);
    }

    public boolean writeCharacteristic(String serviceUuid, String charUuid, byte[] hex) {
        // Refuses while this activity has a firmware update flagged or BleUpdateActivity reports
        // auto-updating; otherwise it returns the application's writeData result.
        if (!updatingFirmware && !BleUpdateActivity.isAutoUpdating()) {
            return MyApplication.getInstance().writeData(serviceUuid, charUuid, hex);
        } else {
            return false;
        }
    }

    @Override
    public void addCondition(Condition condition) {
        backPressListeners.add(condition);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {//如果权限被拒绝，并且选择了不再询问
            new AppSettingsDialog.Builder(this).setRationale(getString(R.string.permission_descri)).build().show();// 打开设置界面
        }
    }

    public void rotateView(View view, float fromD, float toD, long dur, int mode, int repeatCount, boolean autoStart) {
        // The pivot is the view center (0.5 of its own width and height).
        RotateAnimation rotate = new RotateAnimation(fromD, toD, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(dur);
        rotate.setRepeatMode(mode);
        rotate.setRepeatCount(repeatCount);
        // autoStart only chooses a linear interpolator; the animation starts right away in either
        // case.
        if (autoStart) {
            rotate.setInterpolator(new LinearInterpolator());
        }
        view.startAnimation(rotate);
    }

    private void postDelayedRemovingPrevious(Runnable r, int delay) {
        // Removing first means a quick second selection restarts the 400 ms delay instead of
        // queuing a second run.
        handler.removeCallbacks(r);
        handler.postDelayed(r, delay);
    }

    @Override
    public void onPitchTriggered() {
    }

    @Override
    public void onUpdate() {
    }

}
