/*
 * Update menu screen with five rows: app, device MCU, Bluetooth firmware, OBD, and serial number.
 * Each row shows the matching entry of versionTexts. onResume refills all entries from
 * FirmwareUpgradeManager and AppVersionUtils. EventBus version, serial number and software version
 * events each refill one entry and redraw the list. Taps go to MenuItemClickListener. Repeated
 * clicks on a hidden view tick updateAction, which leads to a mode-switch dialog.
 */
package minerix.com.ebat.activities.update;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.appupdate.AppUpdateManager;
import minerix.com.ebat.event.VersionEvent;
import minerix.com.ebat.event.HardwareSnEvent;
import minerix.com.ebat.event.SoftwareVersionEvent;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.firmware.VersionParser;
import minerix.com.ebat.utils.AppVersionUtils;
import minerix.com.ebat.utils.TickCounter;

public class UpdateMenuActivity extends BaseActivity {

    private ListView menuListView;
   com.zhy.adapter.abslistview.CommonAdapter<String> menuAdapter;

  private NumberProgressBar numberProgressBar;
    private AppUpdateManager progressHelper;

    /**
     * Index order must match the menu rows built in initViews, because MenuListAdapter reads this
     * array by row position.
     */
    String[] versionTexts = {"", "V——", "V——", "V——", "V——"}; //app版本,软件版本，蓝牙版本，obd版本，序列号
    /**
     * Each click on the temp1 view ticks this counter, through UpdateTriggerClickListener.
     */
    TickCounter updateAction =new ExitConfirmTask(this);




    private void initViews() {
        TopBarBinder.setupTopBar(this, R.id.changePasswordMenu_top, "");
        findViewById(R.id.temp1).setOnClickListener(new UpdateTriggerClickListener(this));
        menuListView = (ListView) findViewById(R.id.changePasswordMenu_lv);
        List<String> list = new ArrayList<>();
        list.add("APP检查更新");
        list.add("蝠魔方检查更新");
        list.add("升级蓝牙固件");
        list.add("OBD检查更新");
        list.add("蝠魔方序列号");
        // The adapter gets this activity so it can read versionTexts, which the refresh methods
        // change in place before each notifyDataSetChanged.
        menuAdapter = new MenuListAdapter(this,this, R.layout.listview_item_accountbind, list);
        menuListView.setAdapter(menuAdapter);
        menuListView.setOnItemClickListener(new MenuItemClickListener(this));


        numberProgressBar = (NumberProgressBar) findViewById(R.id.number_progress_bar);
    }

    //===========


    final void cancelProgress() {

        AppUpdateManager.UpdateCallback callback = new ProgressCallback(this);

        // progressHelper is created in onCreate after initViews, so it exists by the time any row
        // can be tapped.
        progressHelper.checkForUpdate(null);

    }


    final void refreshAppVersion() {
        // Called from here and from LogoutClickListener after the URL mode is toggled.
        versionTexts[0] = AppVersionUtils.getVersionTag();
    }



    /**
     * Refills all five entries, then redraws the list once, instead of once per entry.
     */
    private void refreshAllVersions() {
        refreshAppVersion();
        refreshSoftwareVersion();
        refreshBleVersion();
        refreshObdVersion();
        refreshSerialNumber();
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    private void refreshObdVersion() {
        float obdVersion = FirmwareUpgradeManager.getInstance().getObdSoftwareVersion();
        // 0 or less means no version has been read yet, so the placeholder "V——" is shown instead.
        if (obdVersion > 0) {
            versionTexts[3] = "V" + (VersionParser.formatVersion(obdVersion));

        } else {
            versionTexts[3] = "V——";
        }
    }

    private void refreshBleVersion() {
        String bleVersion = FirmwareUpgradeManager.getInstance().getServerSn();
        // A null value shows the placeholder; any other string, even an empty one, is shown after
        // "V".
        if (bleVersion != null) {
            versionTexts[2] = "V" + bleVersion;
        } else {
            versionTexts[2] = "V——";
        }
    }

    private void refreshSerialNumber() {
        versionTexts[4] = FirmwareUpgradeManager.getInstance().getTkbMcuSn();
        // A serial number of "0" is replaced by null, so the row shows no number instead of 0.
        if("0".equals(versionTexts[4])){
            versionTexts[4] = null;
        }
    }

    private void refreshSoftwareVersion() {
        float softwareVersion = FirmwareUpgradeManager.getInstance().getTkbMcuSoftwareVersion();
        if (softwareVersion > 0) {
            versionTexts[1] = "V" + (VersionParser.formatVersion(softwareVersion));

        } else {
            versionTexts[1] = "V——";
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerVersion(VersionEvent versionEvent) {
        // Only the Bluetooth entry depends on this event, so only that entry is refilled.
        refreshBleVersion();
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepasswordmenu);
        initViews();

        /**
         * 升级进度监听器
         */
        progressHelper = new AppUpdateManager(this, numberProgressBar, (TextView) findViewById(R.id.update_progress_tv));
        EventBus.getDefault().register(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The null check covers the case where onCreate never got as far as creating
        // progressHelper.
        if(null!=progressHelper){
            progressHelper.unbindDownloadService();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up versions that changed while another screen, such as
        // an upgrade screen, was in front.
        refreshAllVersions();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverHardwareSnEvent(HardwareSnEvent hardwareSnEvent) {
        refreshSerialNumber();
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverSoftwareVersionEvent(SoftwareVersionEvent softwareVersionEvent) {
        refreshSoftwareVersion();
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }
}
