/*
 * Screen that checks for and runs the OBD firmware upgrade. onCreate binds the views, registers
 * this activity as the ObdFirmwareUpdater callback and with EventBus, then calls startUpdateCheck.
 * That method shows the device and server versions, starts a ProgressUpdateTask whose version
 * check sends the upgrade command, adds listeners to VersionStore and UpdateEventBus, and marks
 * the OBD updater as upgrading. onDestroy undoes each of those steps. Version changes (onEvent)
 * and failures (onUpdateFailed) can arrive from outside the UI flow, so both are passed to
 * runOnUiThread as small runnables.
 */
package minerix.com.ebat.activities.update;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Explode;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.commonmodule.ui.view.MyTopBar;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.event.BleConnectStateEvent;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.firmware.FirmwareUpdater;
import minerix.com.ebat.service.firmware.ListenerHub;
import minerix.com.ebat.service.firmware.ObdFirmwareUpdater;
import minerix.com.ebat.service.firmware.UpdateEventBus;
import minerix.com.ebat.service.firmware.VersionParser;
import minerix.com.ebat.service.firmware.VersionStore;
import minerix.com.ebat.ui.RoundProgressView;

public class OBDUpdateActivity extends BaseActivity implements ListenerHub.Listener<String>, FirmwareUpdater.UpdateListener {
    private TextView descriptionView;

    /**
     * The fields that are not private are visible to other classes in this package, such as the
     * runnables and listeners this activity creates.
     */
    protected RoundProgressView progressView;
    private TextView updateButton;
    private TextView pageTitle;
    private ImageView noneLocationImage;
    private TextView timeOutDescriView;
    private MyTopBar topBar;

    private SilentUpdateTask updateTask;
    ProgressBar progressBar;
    View progressPanel;

    TextView errorText;
    TextView currentUpdateValueView;
    TextView currentVersionView;
    private TextView newVersionView;
    TextView updateTipView;


    /**
     * Must run after initViews, because it writes into the version views, and after setCallback,
     * so the updater has a callback before the task starts.
     */
    private void startUpdateCheck(){
        float latestValue = FirmwareUpgradeManager.getInstance().getServerObdSoftwareVersion();
        newVersionView.setText("最新版本："+"V"+ VersionParser.formatVersion(latestValue));

        float currentValue = FirmwareUpgradeManager.getInstance().getObdSoftwareVersion();
        currentVersionView.setText("当前版本："+"V"+ VersionParser.formatVersion(currentValue));

        // This toast is only a hint; the update task below starts even when the device is ahead of
        // the server.
        showNoNeedUpdateToast(latestValue,currentValue);


        //开启更新任务
        updateTask =  new ProgressUpdateTask(this, "108",latestValue,currentValue);
        // start() must come before startCheck(). A new version makes the checker send the upgrade
        // command; no update resets the task and reports an error.
        updateTask.start();
        updateTask.startCheck();

        // These listeners stay registered until onDestroy removes them.
        VersionStore.getInstance().addListener(this);
        UpdateEventBus.getInstance().addListener(updateStatusListener);
        // Sets the OBD updater's upgrading flag, which onDestroy sets back to false.
        ObdFirmwareUpdater.getInstance().setUpgrading(true);
    }

    /**
     * Field initializers run when the object is constructed, before onCreate, so this listener
     * already exists when startUpdateCheck adds it to UpdateEventBus and when onDestroy removes
     * it.
     */
    private ListenerHub.Listener<String> updateStatusListener = new ObdUpdateListener(this);


    private void initViews() {
        topBar = TopBarBinder.setupTopBar(this, R.id.carCondition1_top, "");
        errorText = (TextView)findViewById(R.id.tv_1624error);
        pageTitle = (TextView) findViewById(R.id.pageTitle);
        updateButton = (TextView) findViewById(R.id.btnUpdateView);
        currentUpdateValueView = (TextView) findViewById(R.id.textViewCurrentUpdateValue);
        currentVersionView = (TextView) findViewById(R.id.textViewCurrentVersion);
        newVersionView = (TextView) findViewById(R.id.textViewNewVersion);
        progressView = (RoundProgressView)findViewById(R.id.mRoundProgressView);
        updateTipView = (TextView) findViewById(R.id.textViewUpdateTip);
        descriptionView = (TextView)findViewById(R.id.centDescri);
        timeOutDescriView = (TextView)findViewById(R.id.centTimeOutDescri);
        noneLocationImage = (ImageView)findViewById(R.id.noneLocation);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        progressPanel = findViewById(R.id.progressPanal);
        //设置UI显示
        noneLocationImage.setImageResource(R.drawable.update_obd);
        pageTitle.setText("OBD升级");
        updateButton.setText("升级OBD");

        // The button gets a no-op listener and is hidden two lines below, because the upgrade
        // starts from the check task rather than from a tap.
        updateButton.setOnClickListener(new NoOpClickListener(this));
        //隐藏升级按钮
        updateButton.setVisibility(View.GONE);
        descriptionView.setVisibility(View.GONE);
        timeOutDescriView.setVisibility(View.GONE);

        TextView macTxt = (TextView)findViewById(R.id.tv_obd_mac);
        String macStr = FirmwareUpgradeManager.getInstance().getRawData();
        // TextUtils.isEmpty treats null and "" alike, so a missing MAC address leaves the label
        // blank instead of showing the prefix alone.
        if (!TextUtils.isEmpty(macStr)){
            macTxt.setText("OBD mac地址："+macStr);
        }else {
            macTxt.setText("");
        }
    }

    /**
     * The FAILD, BREAK and default cases all just break, so a connection event changes nothing on
     * this screen.
     */
    @Subscribe(priority  = 10,threadMode = ThreadMode.MAIN)
    public  void listenerBleConnectState(BleConnectStateEvent bleConnectStateEvent){
        if(bleConnectStateEvent!=null) {
            switch (bleConnectStateEvent.getData()) {
                case FAILD:
                case BREAK:
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_update_layout);
        // The Explode enter and exit transitions use APIs added in Lollipop, so they are set only
        // on that version or later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(new Explode().setDuration(200));
            getWindow().setExitTransition(new Explode().setDuration(200));
        }
        initViews();
        //添加事件监听
        ObdFirmwareUpdater.getInstance().setCallback(this);
        EventBus.getDefault().register(this);
        //开启检测任务
        startUpdateCheck();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //销毁更新任务
        updateTask.stop();
        VersionStore.getInstance().removeListener(this);
        UpdateEventBus.getInstance().removeListener(updateStatusListener);
        ObdFirmwareUpdater.getInstance().setCallback(null);
        ObdFirmwareUpdater.getInstance().setUpgrading(false);
    }


    /**
     * Toasts only when the device is strictly newer: current 1.3 against latest 1.2 shows it,
     * while equal versions show nothing.
     */
    private void showNoNeedUpdateToast(float latest,float current){
        if(current>latest){
            ToastUtils.showLong(R.string.descri_no_need_update);
        }
    }

    /**
     * Shifts a view horizontally by a fraction of the screen width, for example 1080 × 0.5 = 540
     * px; a null view is ignored.
     */
    void setViewTranslationX(View view,int screenWidth,float i){
        if(null!=view) {
            view.setTranslationX(screenWidth*i);
        }
    }


    /**
     * VersionStore listener; the runnable that applies the new version value is passed to
     * runOnUiThread, so the views are touched only on the UI thread.
     */
    @Override
    public void onEvent(String key, String value) {
        runOnUiThread(new SetCurrentVersionRunnable(this, value));
    }

    /**
     * Failure callback from ObdFirmwareUpdater; the error display is likewise passed to
     * runOnUiThread.
     */
    @Override
    public void onUpdateFailed() {
        runOnUiThread(new Show1624UpdateRunnable(this));
    }
}
