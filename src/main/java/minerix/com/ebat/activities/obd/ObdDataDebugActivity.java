/*
 * Lists decoded OBD data snapshots, newest first, for debugging. Each snapshot comes from
 * addCurrentData, which unpacks ObdDataBean's raw data into a new NewObdDataBean, stamps it with
 * the current time and inserts it at the top. It adds one snapshot on open when the hardware is
 * connected and the firmware manager reports the required state, and another each time a
 * NewObdDataEvent with a true payload arrives on the main thread while registered.
 */
package minerix.com.ebat.activities.obd;

import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import javastruct.java.struct.StructException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.adapter.ObdDataAdapter;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.NewObdDataBean;
import minerix.com.ebat.bean.ObdDataBean;
import minerix.com.ebat.event.NewObdDataEvent;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.ui.DividerItemDecoration;

public class ObdDataDebugActivity extends BaseActivity {

    /**
     * Backs the adapter directly; items are inserted at index 0, so the list runs newest to
     * oldest.
     */
    private ArrayList<NewObdDataBean> dataList = new ArrayList<>();
    private ObdDataAdapter dataAdapter;
    private RecyclerView dataRecycler;

    private void initViews() {
        TopBarBinder.setupTopBar(this, R.id.carCondition1_top, "OBD数据调式");
        dataRecycler = (RecyclerView) findViewById(R.id.obdDataRecyclerView);
        dataAdapter = new ObdDataAdapter(this, dataRecycler, dataList);
        dataRecycler.setAdapter(dataAdapter);
        dataRecycler.setLayoutManager(new LinearLayoutManager(this));
        dataRecycler
                .addItemDecoration(new DividerItemDecoration(this,
                        0,
                        com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(2),
                        Color.parseColor("#CCCCCC")));
        if (MyApplication.getInstance().isHardwareConnected()
                && FirmwareUpgradeManager.getInstance().isUpgradeEnabled()
                && FirmwareUpgradeManager.getInstance().getObdState() == 1) {
            addCurrentData();
        }

    }

    private void addCurrentData() {
        NewObdDataBean bean = new NewObdDataBean();
        try {
            // Captured before unpacking, so the stamp marks when the read began.
            long now = System.currentTimeMillis();
            javastruct.java.struct.JavaStruct.unpack(bean, ObdDataBean.getInstance().getAllData());
            bean.setCreateTime(now);
            dataList.add(0, bean);
            dataAdapter.notifyDataSetChanged();
        } catch (StructException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obd_data_debug_layout);
        initViews();
        // Registered after initViews so dataAdapter is already set when reciverNewDateEvent first
        // runs; onDestroy unregisters to stop deliveries to this finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverNewDateEvent(NewObdDataEvent e) {
        if (e != null && e.getData().booleanValue()) {
            addCurrentData();
        }
    }

}
