/*
 * Shows the current and server firmware versions and runs a background upgrade task that needs no
 * user tap. On creation it binds views, sets itself as the TkbFirmwareUpdater callback and
 * subscribes to EventBus. loadVersions then starts the task, registers on StringNotifier and
 * UpdateEventBus, and sets the updater's upgrading flag. Version text from StringNotifier and
 * failure callbacks are posted to the UI thread as small task objects. onDestroy undoes each of
 * these registrations and clears the upgrading flag.
 */
package minerix.com.ebat.activities.update;

import android.os.Build;
import android.os.Bundle;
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
import minerix.com.ebat.event.BleConnectStateEvent;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.firmware.FirmwareUpdater;
import minerix.com.ebat.service.firmware.ListenerHub;
import minerix.com.ebat.service.firmware.StringNotifier;
import minerix.com.ebat.service.firmware.TkbFirmwareUpdater;
import minerix.com.ebat.service.firmware.UpdateEventBus;
import minerix.com.ebat.service.firmware.VersionParser;

public class BleSilentUpdateActivity extends BaseActivity implements ListenerHub.Listener<String>, FirmwareUpdater.UpdateListener{
    private TextView updateButton;
    private TextView pageTitleText;
    private ImageView noneLocationImage;

    TextView currentUpdateValueText;
    TextView updateTipText;
    private TextView timeOutDescriptionText;
    private TextView descriptionText;
    TextView error1624Text;
    TextView currentVersionText;
    private TextView newVersionText;
    View progressPanel;
    ProgressBar progressBar;

    private SilentUpdateTask updateTask;
    private MyTopBar topBar;

    /**
     * Kept in a field so that the same instance added to UpdateEventBus in loadVersions can be
     * removed in onDestroy.
     */
    private ListenerHub.Listener<String> bleUpdateListener = new UpdateResultListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ble_update_layout);

        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setEnterTransition(new Explode().setDuration(200));
            getWindow().setExitTransition(new Explode().setDuration(200));
        }
        initViews();
        // initViews must run first, because the callbacks and loadVersions below write into the
        // text views it looks up.
        TkbFirmwareUpdater.getInstance().setCallback(this);
        EventBus.getDefault().register(this);
        loadVersions();
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors the registrations made in onCreate and loadVersions. The upgrading flag
        // is cleared last, after the callback and listeners are detached.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        updateTask.stop();
        StringNotifier.getInstance().removeListener(this);
        TkbFirmwareUpdater.getInstance().setCallback((FirmwareUpdater.UpdateListener) null);
        UpdateEventBus.getInstance().removeListener(bleUpdateListener);
        TkbFirmwareUpdater.getInstance().setUpgrading(false);
    }

    private void loadVersions(){
        float newVersion = FirmwareUpgradeManager.getInstance().getServerTkbMcuSoftwareVersion();
        newVersionText.setText("最新版本：V" + VersionParser.formatVersion(newVersion));

        float currentVersion = FirmwareUpgradeManager.getInstance().getTkbMcuSoftwareVersion();
        currentVersionText.setText("当前版本：V" + VersionParser.formatVersion(currentVersion));
        // The task below is started even when the versions match; the comparison only decides
        // whether a toast is shown.
        showNoUpdateNeeded(newVersion, currentVersion);

        updateTask = new ProgressTask(this, "108", newVersion, currentVersion);
        updateTask.start();
        updateTask.startCheck();
        StringNotifier.getInstance().addListener(this);
        UpdateEventBus.getInstance().addListener(bleUpdateListener);
        TkbFirmwareUpdater.getInstance().setUpgrading(true);
    }

    private void showNoUpdateNeeded(float newVersion, float currentVersion) {
        // Exact float comparison: 1.5 against 1.5 shows the no-update toast, while 1.5 against 1.6
        // shows nothing.
        if(currentVersion == newVersion) {
            com.blankj.utilcode.util.ToastUtils.showLong(R.string.descri_no_need_update);
        }
    }

    private void initViews(){
        topBar = TopBarBinder.setupTopBar(this, R.id.carCondition1_top, "");
        pageTitleText = (TextView) findViewById(R.id.pageTitle);
        error1624Text = (TextView) findViewById(R.id.tv_1624error);
        updateButton = (TextView) findViewById(R.id.btnUpdateView);
        currentUpdateValueText = (TextView) findViewById(R.id.textViewCurrentUpdateValue);
        currentVersionText = (TextView) findViewById(R.id.textViewCurrentVersion);
        newVersionText = (TextView) findViewById(R.id.textViewNewVersion);
        updateTipText = (TextView) findViewById(R.id.textViewUpdateTip);
        descriptionText = (TextView) findViewById(R.id.centDescri);
        timeOutDescriptionText = (TextView) findViewById(R.id.centTimeOutDescri);
        noneLocationImage = (ImageView) findViewById(R.id.noneLocation);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressPanel = findViewById(R.id.progressPanal);

        noneLocationImage.setImageResource(R.drawable.fumofang);
        pageTitleText.setText("蝠魔方升级");
        updateButton.setText("升级蝠魔方");
        updateButton.setOnClickListener(new SilentUpdateClickListener(this));
        // The upgrade button and both description texts start hidden. Nothing here needs a tap to
        // begin, and onUpdateFailed posts ShowUpgradeButtonTask when the updater reports a
        // failure.
        updateButton.setVisibility(View.GONE);
        descriptionText.setVisibility(View.GONE);
        timeOutDescriptionText.setVisibility(View.GONE);
    }

    @Subscribe(priority = 10, threadMode = ThreadMode.MAIN)
    public void listenerBleConnectState(BleConnectStateEvent event){
        if(event != null){
            switch (event.getData()){
                case BREAK:
                    break;
            }
        }
    }

    /**
     * Shifts a view sideways by progress times fraction, so a 500 px bar at fraction 0.3 moves the
     * view 150 px; a null view is ignored.
     */
    void setViewTranslationX(View view,int progress,float fraction){
        if(view != null){
            view.setTranslationX(progress * fraction);
        }
    }

    @Override
    public void onEvent(String what, String data) {
        // Called by StringNotifier, and the text update is posted to the UI thread. The event name
        // is ignored and only data is passed on to VersionTextTask.
        runOnUiThread(new VersionTextTask(this, data));
    }

    @Override
    public void onUpdateFailed() {
        // This is the TkbFirmwareUpdater callback set in onCreate; its view work is posted to the
        // UI thread.
        runOnUiThread(new ShowUpgradeButtonTask(this));
    }
}
