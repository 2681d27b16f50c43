/*
 * Shows one trip's statistics as a six-row list. initViews builds the labels and the adapter, and
 * loadCarCondition fills tripValues from the CarConditionDetail extra, then notifies the adapter.
 * onCreate has to call initViews first, because loadCarCondition uses the adapter it creates.
 */
package minerix.com.ebat.activities.spacecup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.commonmodule.ui.view.MyTopBar;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.adapter.ConditionDateAdapter;
import minerix.com.ebat.bean.json.carcondition.CarConditionDetail;

public class TripAnalysisActivity extends BaseActivity {


    private String[] tripLabels = new String[]{
            "行程日期",
            "行驶里程",
            "行驶时长",
            "行程日期",
            "行程日期",
            "行程日期",
    };

    /**
     * Placeholder "--" values shown until loadCarCondition replaces the whole array.
     */
    String[] tripValues = new String[]{
            "--",
            "--",
            "--",
            "--",
            "--",
            "--",
    };

    ListView tripListView;
    View rootContainer;
    private com.zhy.adapter.abslistview.CommonAdapter<String> tripAdapter;

    private void loadCarCondition() {
        Intent intent = getIntent();
        // Requires the CarConditionDetail extra; without it data is null and the next line throws.
        CarConditionDetail data = (CarConditionDetail) intent.getSerializableExtra("CarConditionDetail");

        String distance = data.getEedsd_distance();
        String time = data.getEedsd_duration();
        String speed = "0.00";
        // Example: distance "120" and time "2" give "60.00"; a zero time keeps "0.00" rather than
        // dividing and getting Infinity. Both strings must parse as numbers.
        if (Double.parseDouble(time) != 0) {
            speed = new DecimalFormat("0.00").format(Double.parseDouble(distance) / Double.parseDouble(time));
        }
        // Order matches the labels added in initViews: date, distance, duration, average speed,
        // top speed, hard accelerations.
        tripValues = new String[]{
                ConditionDateAdapter.formatDate(data.getEedsd_addtime()),//行程日期
                distance + "Km", //行驶里程
                time + "h",//行驶时长
                speed + "Km/h", //平均速度
                data.getEedsd_maxspeed() + "Km/h",//最高速度
                data.getEedsd_hotcartimeacute() + "次",//急加速
        };
        tripAdapter.notifyDataSetChanged();
    }


    private void initViews() {
        rootContainer = findViewById(R.id.tripAnalysisRlContainer);
        MyTopBar topBar = TopBarBinder.setupTopBar(this, R.id.TripAnalysisTopBar, "");
        topBar.setRightImageVisibility(View.VISIBLE);
        topBar.setRightImageRes(R.drawable.share);
        topBar.setOnRightImageClickListener(new ShareClickListener(this));
        tripListView = (ListView) findViewById(R.id.TripAnalysisLv);
        List<String> tripDataList = new ArrayList<>();
        tripDataList.add("行程日期");
        tripDataList.add("行驶里程");
        tripDataList.add("行驶时长");
        tripDataList.add("平均速度");
        tripDataList.add("最高速度");
        tripDataList.add("急加速");
        tripAdapter = new ValueAdapter(this, this, R.layout.item_v1_3, tripDataList);
        tripListView.setAdapter(tripAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_analysis);
        initViews();
        loadCarCondition();
    }


}
