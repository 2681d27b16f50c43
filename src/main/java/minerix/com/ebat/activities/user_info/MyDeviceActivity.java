/*
 * Status screen for connected devices. initView builds four label/status rows once. The first
 * three take their status from FirmwareUpgradeManager codes, where a value of 1 counts as
 * connected. The fourth row is a Bluetooth entry, and tapping it opens BleManagerActivity through
 * MyDeviceItemClickListener. The statuses are read only at creation, so they do not change while
 * the screen is open.
 */
package minerix.com.ebat.activities.user_info;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.activities.ble.BleManagerActivity;
import minerix.com.ebat.service.FirmwareUpgradeManager;

@Deprecated
public class MyDeviceActivity extends BaseActivity {
    final void openBleManager() {
        startActivity(new Intent(this, BleManagerActivity.class));
    }

    private void initView() {
        TopBarBinder.setupTopBar(this, R.id.myDevice_top, "我的设备");
        ListView listView = (ListView) findViewById(R.id.myDevice_lv);
        List<String[]> datas = new ArrayList<>();
        // Each code is compared with 1; any other value, such as 0, gives the unconnected string.
        datas.add(new String[]{"胎压监测", getConnectionStatus(FirmwareUpgradeManager.getInstance().getObdStatusCodeB()==1)});
        datas.add(new String[]{"空气监测", getConnectionStatus(FirmwareUpgradeManager.getInstance().getObdStatusCode() == 1)});
        datas.add(new String[]{"OBD", getConnectionStatus(FirmwareUpgradeManager.getInstance().getObdState()==1)});
        // Row 3 has fixed text; MyDeviceItemClickListener acts only on this position.
        datas.add(new String[]{"蓝牙连接", "设置"});
        // Uses the account-bind row layout because it provides the tv1 and tv2 views
        // MyDeviceAdapter fills.
        listView.setAdapter(new MyDeviceAdapter(this,this, R.layout.listview_item_accountbind, datas));
        listView.setOnItemClickListener(new MyDeviceItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_mydevice);
        initView();
    }

    /**
     * Chooses between the connected and unconnected string resources.
     */
    private String getConnectionStatus(boolean connected){
        if (!connected){
            return getResources().getString(R.string.unconnected);
        } else {
            return getResources().getString(R.string.connected);
        }
    }
}
