/*
 * Main screen that hosts five bottom tabs, owns the Bluetooth connection manager, and reacts to
 * EventBus events for connection state, MCU readiness, software version, update readiness and
 * finished score computation. Helper Runnables take this activity in their constructor; those
 * shown use its handler, writeData, restartApp or exitPending. onCreate has to build the pointer
 * and bottom-item views before initServicesAndTabs, because selectTab(0) there reads both arrays.
 * Back presses go first to registered Conditions, then to the score dialog, then to the
 * test-environment exit dialog, and only otherwise to the double-press exit.
 */
package minerix.com.ebat.activities.spacecup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;

import minerix.com.commonmodule.c.ApiConfig;
import minerix.com.ebat.ActivityAnimator;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.activities.ScoreDialogVActivity;
import minerix.com.ebat.activities.login.LoginGate;
import minerix.com.ebat.activities.update.BleHardWareUpdateHelpChange;
import minerix.com.ebat.activities.update.BleUpdateActivity;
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
import minerix.com.ebat.fragment.v1.AirMonitorV1Fragment;
import minerix.com.ebat.fragment.web.HomeFragment;
import minerix.com.ebat.fragment.FragmentTabManager;
import minerix.com.ebat.cardiagnose.CarDetectionFragment;
import minerix.com.ebat.dashboard.CarStatusFragment;
import minerix.com.ebat.dashboard.PersonCenterFragment;
import minerix.com.ebat.setting.TpmsPressureFragment;
import minerix.com.ebat.score.ScoreV1Controller;
import minerix.com.ebat.screen_orientation.GetAngleFromSensorControl;
import minerix.com.ebat.service.BleConnectStateListener;
import minerix.com.ebat.service.BleConnectionManager;
import minerix.com.ebat.service.DrivingDataManager;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.firmware.TkbFirmwareUpdater;

/**
 * 主界面
 */
public class SpaceCupActivity extends BaseActivity implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks, ConditionListener, Marker, Ready {

    /***
     * 底部Tab对应的页面
     */
    private Class[] fragmentClasses = {

            /***
             * 首页
             */
            HomeFragment.class,

            /***
             * 空气监测
             */
            AirMonitorV1Fragment.class,

            /***
             * 胎压监测
             */
            TpmsPressureFragment.class,

            /***
             * 车辆检测
             */
            CarDetectionFragment.class,

            /***
             * 个人中心
             */
            PersonCenterFragment.class
    };

    static final String TAG = "SpaceCupActivity";


    /**
     * When the index equals currentTab nothing happens, so re-selecting the open tab does not
     * reload it; any other index goes through selectTab.
     */
    final void selectTabIfChanged(int idx) {
        if (idx != currentTab) {//与当前页面不同，就切换。
            selectTab(idx);
        }
    }


    private FragmentTabManager tabFragmentAdapter;//底部Tab页面管理器
    /**
     * Created and started in initServicesAndTabs, released and set to null in onDestroy;
     * tryStartService checks for null before connecting.
     */
    BleConnectionManager connectionManager;//蓝牙连接管理器

    /**
     * True between onStart and onStop.
     */
    private boolean started = false;//是否已经启动

    /**
     * Bound to the Looper of the thread that constructs the activity, the main thread, so posted
     * tasks run on the UI thread; the watchdog, connected, version-check and exit tasks are posted
     * here, and one removeCallbacks clears every pending post of a Runnable.
     */
    Handler handler = new Handler();

    /**
     * Index of the open tab, 0 to 4, into fragmentClasses and both icon arrays; only selectTab
     * writes it.
     */
    private int currentTab;

    /**
     * Back-press handlers added through addCondition; as a HashSet it keeps one entry per equal
     * Condition and iterates in no fixed order.
     */
    private Set<Condition> listeners = new HashSet<>();

    /**
     * Latest non-null payload from HardwareConnectStatusEvent, written on an EventBus background
     * thread.
     */
    private byte[] hardwareStatusBytes;//最新硬件状态数据

    /*** 页面当前是否已经显示*/
    private boolean resumed = false;

    private boolean[] tabVisited = new boolean[5];

    private String refreshHintFormat = "OBD刷新中(%ss)......";


    /***
     * 当前页面是否处于激活状态
     */
    boolean active = false;

    /**
     * 底部每个Item的View
     */
    private View[] bottomItemViews;

    /***
     * 初始化连接使用的锁
     */
    private Object connectLock = new Object();

    /**
     * Guards connectOnce; onCreate, onDestroy and the FAILD and BREAK events clear it so the next
     * connection goes through connectOnce again.
     */
    private boolean initialized = false;

    /**
     * Returned by isReady; initServicesAndTabs clears it when the connection manager starts.
     */
    boolean ready = false;

    /**
     * 得分快报控制器
     */
    private ScoreV1Controller exitDialog;

    /*** 正在更新软件*/
    private boolean updating = false;

    /**
     * Obtained in initServicesAndTabs and unregistered and cancelled in onDestroy without a null
     * check, so onDestroy assumes onCreate finished.
     */
    private BleHardWareUpdateHelpChange bleUpdateHelper;


    /**
     * Drawn on the selected bottom item, indexed by tab like fragmentClasses; entries 0 and 4
     * equal those in normalIcons, so tabs 0 and 4 look the same selected or not.
     */
    int[] selectedIcons = {
            R.drawable.fufenbang_bright, R.drawable.kongqijiance_jiacu,
            R.drawable.taiyajiance_jiacu, R.drawable.cheliangjiance_jiacu,
            R.drawable.gerenzhongxin_bright
    };


    /**
     * Drawn on every unselected item by selectTab; needs five entries, one per element of
     * bottomItemViews.
     */
    int[] normalIcons = {
            R.drawable.fufenbang_bright, R.drawable.kqjc_bright,
            R.drawable.tyjc_bright, R.drawable.cljc_bright,
            R.drawable.gerenzhongxin_bright
    };


    /***
     * Tab指示箭头
     */
    private View[] pointerViews;

    /**
     * Nothing to do here: once all requested permissions are granted, EasyPermissions calls
     * methodRequiresTwoPermission again through its AfterPermissionGranted annotation.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    final void onConnectedHook() {
    }

    /**
     * Double-checked: the unlocked test skips the lock once initialized, and the test inside the
     * lock keeps two callers from both running the body. The flag is set only when the application
     * reports hardware connected, while ShowUpdateAlertTask is posted on every call that finds the
     * flag clear, whether or not that check passed.
     */
    final void connectOnce() {
        if (initialized) {
            return;
        }
        synchronized (connectLock) {
            if (!initialized) {
                if (MyApplication.getInstance().isHardwareConnected()) {
                    initialized = !initialized;
                }
                handler.post(new ShowUpdateAlertTask(this));
            }
        }
    }


    /**
     * Posted 10 s after each FAILD or BREAK event; removed on CONNECTED, when tryStartService sees
     * hardware connected, and in onDestroy.
     */
    Runnable connectTimeoutTask = new ConnectionWatchdog(this);

    /**
     * Cleared by onBleConnected and onDestroy; while true, a software version reply reposts
     * McuReadyEvent.
     */
    boolean versionRequested = false;

    /**
     * Runs once from onCreate after the view arrays exist; the titles are parallel to
     * fragmentClasses.
     */
    private void initServicesAndTabs() {
        String[] titles = new String[]{"车游", "空气监测", "胎压监测", "车辆检测", "我"};
        tabFragmentAdapter = new FragmentTabManager(R.id.SpaceCupV1Fl, fragmentClasses, titles, this);
        selectTab(0);
        connectionManager = new BleConnectionManager(this, this, this, this);
        connectionManager.start();
        ready = false;
        // onDestroy sets the updater's listener back to null, ending these callbacks.
        TkbFirmwareUpdater.getInstance().setTkbUpdateListener(new ConnectionCallback(this));
        registerLoginCallback();
        bleUpdateHelper = BleHardWareUpdateHelpChange.getInstance().init(MyApplication.getInstance(), null);
        bleUpdateHelper.release();
        // onDestroy undoes this with unregisterEventBus and cancel.
        bleUpdateHelper.registerEventBus();
    }

    /**
     * The three arrows belong to tabs 1, 2 and 3; tabs 0 and 4 have none. The bottom items are
     * built here too, since selectTab needs both arrays.
     */
    private void initPointerViews() {
        pointerViews = new View[]{
                findViewById(R.id.SpaceCupV1IvPointerL),
                findViewById(R.id.SpaceCupV1IvPointerC),
                findViewById(R.id.SpaceCupV1IvPointerR)
        };
        initBottomItemClicks();
    }

    private LoginGate loginCallback = new LoginCallback(this);

    private void registerLoginCallback() {
        loginCallback.requireLogin(this);
    }

    /**
     * This Runnable and delayedTask are cancelled here only through cancelPendingTasks, which
     * onBleConnected calls when the MCU reports ready.
     */
    private Runnable retryTask = new DelayedBleConnectTask(this);

    private Runnable delayedTask = new SendCommandTask(this);

    /**
     * Removes every pending post of both Runnables.
     */
    private void cancelPendingTasks() {
        handler.removeCallbacks(retryTask);
        handler.removeCallbacks(delayedTask);
    }

    /**
     * Shown on each back press outside the formal environment; the positive button exits through
     * ExitDialogConfirmListener, and since the dialog is cancelable, tapping outside closes it.
     */
    private void showExitDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("是否需要退出蝠魔方(测试)？");
        builder.setPositiveButton("退出", new ExitDialogConfirmListener(this));
        builder.setNegativeButton("取消", new DismissClickListener(this));
        builder.setCancelable(true);
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        if (!dialog.isShowing()) {
            dialog.show();
            // getButton returns null before show, so the colours are set after it; -1 and -2 are
            // DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE, and -16777216 is opaque black,
            // 0xFF000000.
            dialog.getButton(-1).setTextColor(-16777216);
            dialog.getButton(-2).setTextColor(-16777216);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Set by onBleConnected; cleared by the CONNECTTING, FAILD and BREAK events.
     */
    private boolean bleConnected = false;

    /**
     * Posted 2 s after SUCCESS and removed by onBleConnected, BREAK and onDestroy; if the MCU
     * ready event comes within those 2 s, it never runs.
     */
    private Runnable connectedTask = new ResumeScanTask(this);

    /**
     * Set by the first back press; ExitResetTimerTask, a TimerTask posted on the handler as a
     * plain Runnable, clears it 2 s later.
     */
    boolean exitPending;

    /**
     * Each ClickListener receives its item's index, 0 to 4, matching the tab order in
     * fragmentClasses.
     */
    private void initBottomItemClicks() {
        bottomItemViews = new View[]{
                findViewById(R.id.SpaceCupV1BottomItem1),
                findViewById(R.id.SpaceCupV1BottomItem2),
                findViewById(R.id.SpaceCupV1BottomItem3),
                findViewById(R.id.SpaceCupV1BottomItem4),
                findViewById(R.id.SpaceCupV1BottomItem5)
        };
        for (int i = 0; i < bottomItemViews.length; ++i) {
            bottomItemViews[i].setOnClickListener(new ClickListener(this, i));
        }
    }

    /**
     * Runs on the main thread from listenerMcuReadyEvent and resets per-connection state: the
     * version flag, the stored firmware serial, and every pending connected, version-check, retry
     * and command task, so nothing scheduled before MCU readiness fires afterwards.
     */
    private void onBleConnected() {
        bleConnected = true;//连接标记为有效
        versionRequested = false;
        //清空后台已经获取的数据
        FirmwareUpgradeManager.getInstance().clearTkbSn();
        handler.removeCallbacks(connectedTask);
        handler.removeCallbacks(versionCheckTask);
        BleConnectStateListener.reconnectEnabled = true;
        ToastUtils.showShort("蓝牙已连接");
        cancelPendingTasks();//取消当前的主线程任务
        int tab = currentTab;
        if (tab != 0 && tab != 1 && tab == 3) {
            fragmentClasses[tab].getName().equals(CarStatusFragment.class.getName());
        }
    }

    /***
     * 固件版本返回检测
     */
    Runnable versionCheckTask = new ResetFlagTask(this);

    /**
     * Returned by isActive; cleared in onDestroy.
     */
    boolean resetFlag = false;


    /**
     * The exit is posted 80 ms later rather than called directly, so it runs in a later
     * main-thread message than the one finishing the activities.
     */
    final void restartApp() {
        MyApplication.finishAllActivities();
        handler.postDelayed(new ProcessExitRunnable(this), 80);
    }

    @Override
    public void finish() {
        super.finish();
        registerSelf();
    }

    /**
     * Example: a press at 0 ms sets exitPending and schedules the reset for 2000 ms; a press at
     * 1500 ms finds it set, clears active and restarts; a press at 2500 ms finds it cleared and
     * shows the toast again.
     */
    private void handleBackExit() {
        if (!exitPending) {
            exitPending = true;
            ToastUtils.showShort("再按一次退出");
            handler.postDelayed(new ExitResetTimerTask(this), 2 * 1000);
        } else {
            active = false;
            restartApp();
        }
    }


    /**
     * Only permanent denials open the settings dialog; a plain denial does nothing here, and the
     * next tryStartService asks again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (pub.devrel.easypermissions.EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRationale(getString(R.string.permission_descri)).build().show();
        }
    }


    /**
     * Main-thread subscriber with priority 80; EventBus delivers to higher-priority subscribers of
     * the same thread mode first. A null event is ignored.
     */
    @Subscribe(priority = 80, threadMode = ThreadMode.MAIN)
    public void listenerBleConnectState(BleConnectStateEvent event) {
        if (event != null) {
            switch (event.getData()) {
                case CONNECTTING:
                    // A new attempt clears updating, so writeData works again even if an update
                    // never reported its end.
                    updating = false;
                    bleConnected = false;
                    break;
                case CONNECTED:
                    // The link is up, so the pending watchdog is dropped.
                    handler.removeCallbacks(connectTimeoutTask);
                    break;
                case SUCCESS:
                    // If SUCCESS arrives twice, both posts are cleared by a single removeCallbacks
                    // later.
                    handler.postDelayed(connectedTask, 2000);
                    break;
                case FAILD:
                    // Clearing initialized lets connectOnce run again on the next connection.
                    updating = false;
                    initialized = false;
                    bleConnected = false;
                    //去掉原有的超时任务，重新设置一次。
                    handler.removeCallbacks(connectTimeoutTask);
                    // Removing first drops any earlier post, so failures at 0 s and 4 s leave a
                    // single watchdog run at 14 s.
                    handler.postDelayed(connectTimeoutTask, 10 * 1000);
                    break;
                // Unlike FAILD, a disconnect also drops the connected and version-check tasks and
                // resets firmware upgrade state.
                case BREAK:
                    if (bleConnected) {
                        com.blankj.utilcode.util.AppUtils.isAppDebug();
                    }
                    initialized = false;
                    //断开后清空任务
                    handler.removeCallbacks(connectedTask);
                    handler.removeCallbacks(versionCheckTask);
                    updating = false;
                    bleConnected = false;
                    //去掉原有的超时任务，重新设置一次。
                    handler.removeCallbacks(connectTimeoutTask);
                    handler.postDelayed(connectTimeoutTask, 10 * 1000);
                    FirmwareUpgradeManager.getInstance().resetAll();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 当MCU初始化完成之后
     *
     * @param event
     */
    @Subscribe(priority = 20, threadMode = ThreadMode.MAIN)
    public void listenerMcuReadyEvent(McuReadyEvent event) {
        // Main thread, priority 20. It is also reached when reciverSoftwareVersionEvent reposts
        // McuReadyEvent from a background thread; each event starts ServiceRestartTask on a new
        // thread.
        if (event != null) {
            onBleConnected();
            new Thread(new ServiceRestartTask(this)).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        //先交给各个子页面处理返回键
        boolean handled = false;
        Iterator<Condition> iterator = listeners.iterator();
        if (iterator != null) {
            while (iterator.hasNext()) {
                Condition condition = iterator.next();
                // check() runs for every non-null Condition, even after an earlier one returned
                // true, because it is evaluated before the handled test.
                if (condition != null && condition.check() && !handled) {
                    handled = true;
                }
            }
        }
        //得分窗口显示的时候先关闭
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
            handled = true;
        }
        //测试环境下弹出退出提示框
        if (!ApiConfig.getInstance().getEnvSwitch().isFormalUrl()) {
            showExitDialog();
            handled = true;
        }
        //没有可处理的层级时，再按一次退出
        if (!handled) {
            handleBackExit();
        }
    }

    /**
     * EventBus registration and the view arrays come before initServicesAndTabs: selectTab(0)
     * needs both arrays, and the subscribers are in place before the connection manager starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_cup_v1);
        initialized = false;
        active = true;
        EventBus.getDefault().register(this);
        initPointerViews();
        initServicesAndTabs();
    }


    /**
     * Reverses onCreate: unregisters from EventBus, detaches the updater and helper, drops the
     * watchdog, connected and version-check tasks, releases the connection manager, then turns the
     * application's auto reconnect on.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        initialized = false;
        active = false;
        EventBus.getDefault().unregister(this);
        TkbFirmwareUpdater.getInstance().setTkbUpdateListener((TkbFirmwareUpdater.TkbUpdateListener) null);
        bleUpdateHelper.unregisterEventBus();
        bleUpdateHelper.cancel();
        handler.removeCallbacks(connectTimeoutTask);
        handler.removeCallbacks(connectedTask);
        handler.removeCallbacks(versionCheckTask);
        versionRequested = false;
        resetFlag = false;
        if (connectionManager != null) {
            connectionManager.release();
        }
        connectionManager = null;
        MyApplication.getInstance().setAutoReconnect(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // After setIntent, getIntent returns the new intent, so later reads of extras see the
        // latest launch.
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
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag flips only once, but the orientation sensor below is started on every resume.
        if (!resumed) {
            resumed = true;
        }
        //启动方向传感器
        GetAngleFromSensorControl.getInstance(this).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
    }

    /***
     * 硬件传给APP连接状态
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.BACKGROUND)
    public void receiverHardwareConnectStatusEvent(HardwareConnectStatusEvent event) {
        // Null events or payloads leave the previous bytes in place.
        if (event != null && event.getData() != null) {
            hardwareStatusBytes = event.getData();
        }
    }


    /***
     * 计算得分成功之后
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverMarkComputeCompleteEvent(MarkComputeCompleteEvent event) {
        if (event != null) {
            //刷新得分界面
            refreshScoreDialog();
        }
    }


    /***
     * 软件版本信息返回
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.BACKGROUND)
    public void reciverSoftwareVersionEvent(SoftwareVersionEvent event) {
        // Runs on a background thread; Handler.removeCallbacks may be called from any thread. With
        // versionRequested set, the reposted McuReadyEvent reaches listenerMcuReadyEvent on the
        // main thread.
        if (event != null && event.getData() != null) {
            handler.removeCallbacks(versionCheckTask);
            //当前版本已经请求过
            if (versionRequested) {
                EventBus.getDefault().post(new McuReadyEvent(true));
            }
        }
    }

    @Subscribe(priority = 50, threadMode = ThreadMode.BACKGROUND)
    public void reciverUpdateAredyCmd(UpdateReadyEvent event) {
        // updating follows event.getData(); a null event clears it as well.
        if (event != null) {
            if (event.getData()) {
                updating = true;
            } else {
                updating = false;
            }
        } else {
            updating = false;
        }
    }


    public int getCurrentTab() {
        return currentTab;
    }


    /**
     * Returns resetFlag, not the active field.
     */
    public boolean isActive() {
        return resetFlag;
    }


    /**
     * Each completed score dismisses any earlier controller and replaces it with a new one.
     */
    public void refreshScoreDialog() {
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
        exitDialog = new ScoreV1Controller(this);
        if (!exitDialog.isShowing()) {
            String[] showWord = new String[]{
                    DrivingDataManager.getInstance().getDistanceText(), DrivingDataManager.getInstance().getAverageText(),
                    DrivingDataManager.getInstance().getDuration(), DrivingDataManager.getInstance().getBrakeCount(),
                    DrivingDataManager.getInstance().getSessionCount(), DrivingDataManager.getInstance().getOverspeedCount(),
            };

            String[] valueL = new String[]{
                    DrivingDataManager.getInstance().getAccelDelta(), DrivingDataManager.getInstance().getBrakeDelta(),
                    DrivingDataManager.getInstance().getTurnDelta(), DrivingDataManager.getInstance().getSpeedDelta(),
                    DrivingDataManager.getInstance().getEcoDelta(), DrivingDataManager.getInstance().getOverspeedDelta(),
            };

            String[] valueR = new String[]{
                    DrivingDataManager.getInstance().getThrottleRate(), DrivingDataManager.getInstance().getBrakeRate(),
                    DrivingDataManager.getInstance().getEcoRate(),

            };

            // The score page only opens while the activity is active; it reads the driving data in
            // its onCreate and resets it then. Otherwise the data is reset below, so a score computed
            // while inactive is discarded.
            if (active) {
                //页面激活时才显示
                startActivity(new Intent(this, ScoreDialogVActivity.class));
                ActivityAnimator.clearTransition(this);
                return;
            }
        }
        DrivingDataManager.getInstance().resetAll();
    }

    /*** 设置选择的界面*/
    public void selectTab(int index) {
        // Example: index 2 hides all three arrows, shows pointerViews[1], paints every item with
        // normalIcons and then item 2 with selectedIcons[2]; for 0 or 4 no arrow shows. Valid
        // indexes are 0 to 4, one per bottom item.
        currentTab = index;
        tabFragmentAdapter.select(index);
        for (View view : pointerViews) {
            view.setVisibility(View.GONE);
        }
        if (index > 0 && index < 4) {
            pointerViews[index - 1].setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < bottomItemViews.length; i++) {
            bottomItemViews[i].setBackgroundResource(normalIcons[i]);
        }
        bottomItemViews[index].setBackgroundResource(selectedIcons[index]);
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    /**
     * 尝试启动蓝牙连接服务
     */
    final boolean tryStartService(boolean initLoginState) {
        if (MyApplication.getInstance().isHardwareConnected()) {
            // With the hardware already connected, the watchdog is cancelled, whatever the later
            // checks decide.
            handler.removeCallbacks(connectTimeoutTask);
        }
        if (!MyApplication.getInstance().isServiceReady()) {//设备本身不支持蓝牙，或者没有打开
            if (initLoginState) {
                ToastUtils.showShort(R.string.descri_ble_unopen);
            }
        } else {
            String powerKey = LoginDataSource.getINSTANCE().getPowerKey();
            if (powerKey != null && !powerKey.trim().equals("")) {
                if (methodRequiresTwoPermission()) {
                    if (connectionManager != null) {
                        connectionManager.connect(initLoginState);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 写数据
     */
    public boolean writeData(String serviceUuid, String characteristicUuid, byte[] data) {
        // Example: after UpdateReadyEvent(true), every write returns false without sending until a
        // false UpdateReadyEvent or a CONNECTTING, FAILD or BREAK state clears updating; otherwise
        // the application's write result is returned.
        if (!updating && !BleUpdateActivity.isAutoUpdating()) {
            return MyApplication.getInstance().writeData(serviceUuid, characteristicUuid, data);
        } else {
            return false;
        }
    }

    /***
     * 权限申请封装
     * @return
     */
    @pub.devrel.easypermissions.AfterPermissionGranted(0x121)
    private boolean methodRequiresTwoPermission() {
        String[] perms = {
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.ACCESS_COARSE_LOCATION"
        };
        if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, perms)) {
            return true;
        } else {
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(
                    this, getString(R.string.permission_descri),
                    0x121, perms);
            return false;
        }
    }

    /***
     * 监听添加
     * @param condition
     */
    @Override
    public void addCondition(Condition condition) {
        // A HashSet keeps one copy of a Condition, so adding it twice and removing it once leaves
        // none.
        listeners.add(condition);
    }

    /*** 监听移除*/
    @Override
    public void removeCondition(Condition condition) {
        try {
            // Removing a Condition that is absent changes nothing.
            listeners.remove(condition);
        } catch (Exception e) {
            //防止出现异常
        }
    }
}
