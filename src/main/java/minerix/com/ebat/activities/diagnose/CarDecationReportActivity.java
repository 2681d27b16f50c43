/*
 * Shows a car check report. onCreate sets the layout, reads the intent (peek flag, distance and
 * average speed strings), and initViews fills the header with placeholder texts and attaches
 * NewDiagnoseExpandAdapter to the shared diagnoseItems list. loadReportData then adds the
 * break-code group and the grouped OBD151 items, and writes the report time and abnormal count.
 * onStart hands the distance and speed values to CarDetectionFragment for display. Tapping a child
 * row calls openDetails, which opens CarDecationReportDetailsActivity with that row under the key
 * EXTRA_DATA.
 */
package minerix.com.ebat.activities.diagnose;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.adapter.NewDiagnoseExpandAdapter;
import minerix.com.ebat.bean.CarBreakCodeGroup;
import minerix.com.ebat.bean.OBD151Item;
import minerix.com.ebat.bean.ObdDiagnoseManager;
import minerix.com.ebat.cardiagnose.CarDetectionFragment;
import minerix.com.ebat.interfaces.DiagnoseGroup;
import minerix.com.ebat.interfaces.I_DiagnoseChildExtraDes;
import minerix.com.ebat.service.LocalObdCache;
import minerix.com.ebat.ui.MyFloatingGroupExpandableListView;
import minerix.com.ebat.utils.OBD151Grouper;

public class CarDecationReportActivity extends BaseActivity{

    private MyFloatingGroupExpandableListView listView;

    private TextView carTypeText,// 车型描述
            lastDiagnoseText,// 上次诊断时间描述
            mileageText,// 上次行驶里程
            leftValueText,
            abnormalCountText,// 异常项
            reportTimeText,// 报告时间
            averageSpeedText,// 平均时速
            rightValueText;
    private View leftFrame,rightFrame,leftFrame2,rightFrame2;

    /**
     * Bound to diagnoseItems in initViews; adding to that list and calling refreshList is how new
     * groups reach the screen.
     */
    NewDiagnoseExpandAdapter reportAdapter;

    private ArrayList<DiagnoseGroup> diagnoseItems =
            new ArrayList<>();

    /**
     * Both stay null when the intent carries no such extra, and onStart then passes null in place
     * of the matching text view.
     */
    private String distance,
            averageSpeed;

    /**
     * Defaults to true, unlike the result screen, so a missing extra gives the last-report labels.
     */
    private boolean isPeekReport =true;

    /**
     * Only the flag is reset before reading; with a null intent, distance and averageSpeed keep
     * whatever values they held before.
     */
    private void readIntent(Intent intent){
        isPeekReport =true;
        if(intent!=null){

            String key = "EXTRA_IS_PEEK_REPORT";

            boolean isPeekReport = intent
                    .getBooleanExtra(key,true);

            this.isPeekReport = isPeekReport;

            key = "EXTRA_distance";

            String distance = intent.getStringExtra(key);

            this.distance = distance;

            key = "EXTRA_averageSpeed";

            String averageSpeed
                    = intent.getStringExtra(key);

            this.averageSpeed = averageSpeed;

        }
    }

    /**
     * CarDecationReportDetailsActivity reads the key EXTRA_DATA back and keeps the value only if
     * it is an I_DiagnoseChildExtraDes.
     */
    void openDetails(I_DiagnoseChildExtraDes des){
        Intent intent = new Intent
                (this,
                        CarDecationReportDetailsActivity.class
                );
        intent.putExtra("EXTRA_DATA",
                des);
        startActivity(intent);
    }

    private void addObd151Items(List<OBD151Item> items) {
        appendItems(OBD151Grouper.groupAllTypes(items));
    }

    private void appendItems(List<? extends DiagnoseGroup> items) {
        if (items != null && items.size() > 0) {
            diagnoseItems.addAll(items);
            refreshList();
        }
    }

    /**
     * The break-code group is added to the list directly, and the list is redrawn through
     * appendItems once the OBD151 groups are appended.
     */
    private void loadReportData(){
        ObdDiagnoseManager m = ObdDiagnoseManager.getInstance();

        CarBreakCodeGroup breakCodeLayer =
                m.getCarBreakCodeGroup(this);

        if(breakCodeLayer!=null){
            // 更新1053故障码列表
            breakCodeLayer.makeCode1053List2CodeBeans();
            diagnoseItems.add(breakCodeLayer);
        }

        addObd151Items(m.getObd151Items(this));
        long time = LocalObdCache.getExamineTime();
        // getObd151Items is called a second time here, so the abnormal count works on the raw
        // items, not the grouped ones.
        bindReportTexts(m.getObd151Items(this),time);
        CarDetectionFragment.setCarModel(carTypeText);
    }

    /**
     * A time of -1 or 0 is treated as missing, and only the label without a date is shown. For the
     * abnormal count, three items with two flagged by isC_abnomal give "上次体检\n2项异常" when peeking
     * and "本次体检\n2项异常" otherwise. Null entries are skipped.
     */
    private void bindReportTexts(List<OBD151Item> items, long time) {
        if (reportTimeText != null && time != -1 && time != 0) {
            if (isPeekReport)
                reportTimeText.setText("查看上次报告\n" +
                        CarDetectionFragment.dateFormat.format(new Date(time)));
            else
                reportTimeText.setText("查看历史报告\n" +
                        CarDetectionFragment.dateFormat.format(new Date(time)));
        } else if (reportTimeText != null) {
            if (isPeekReport) reportTimeText.setText("查看上次报告");
            else reportTimeText.setText("查看历史报告");
        }

        if (abnormalCountText != null) {

            if (items != null && items.size() > 0) {
                int abnomalCount = 0;

                for (int i = 0; i < items.size(); i++) {
                    OBD151Item item = items.get(i);
                    if (item != null && item.isC_abnomal())
                        abnomalCount++;
                }

                if (isPeekReport)
                    abnormalCountText.setText
                            (String.format
                                    ("上次体检\n%s项异常", abnomalCount + ""));
                else abnormalCountText.setText
                        (String.format
                                ("本次体检\n%s项异常", abnomalCount + ""));

            } else {
                // A null or empty item list always shows "--" with the current-check prefix,
                // whatever the peek flag.
                abnormalCountText.setText
                        (String.format
                                ("本次体检\n%s项异常", "--"));
            }
        }

    }

    private void initViews(){
        // The top bar is set up with a null title.
        TopBarBinder.
                setupTopBar(
                        this,
                        R.id.carCondition1_top,
                        null
                );

        listView =(MyFloatingGroupExpandableListView) findViewById(R.id.abnormaExpandableListView);
        leftFrame =  findViewById(R.id.AirMonitorLeftFl);
        carTypeText = (TextView) findViewById(R.id.tv1);// 车型描述
        lastDiagnoseText = (TextView) findViewById(R.id.leftTv2);// 上次诊断时间描述
        leftFrame2 = findViewById(R.id.AirMonitorLeftF2);
        mileageText = (TextView) findViewById(R.id.leftTv3);// 上次行驶里程
        leftValueText = (TextView) findViewById(R.id.leftTv4);
        rightFrame =  findViewById(R.id.AirMonitorRightFl);
        abnormalCountText = (TextView) findViewById(R.id.rightTv1);// 异常项
        reportTimeText = (TextView) findViewById(R.id.rightTv2);// 报告时间
        rightFrame2 = findViewById(R.id.AirMonitorRightF2);
        averageSpeedText = (TextView) findViewById(R.id.rightTv3);// 平均时速
        rightValueText = (TextView) findViewById(R.id.rightTv4);

        // Placeholders stay until loadReportData and onStart replace them.
        carTypeText.setText("车型：--");
        mileageText.setText("上次行驶里程:" +
                "--km");
        abnormalCountText.
                setText("上次体检\n--项异常");
        averageSpeedText.setText
                ("上次平均车速:--km/h");

        reportAdapter = new NewDiagnoseExpandAdapter
                (this,diagnoseItems);

        WrapperExpandableListAdapter warapper = new WrapperExpandableListAdapter
                (reportAdapter);

        listView.setAdapter(warapper);
        listView.setGroupIndicator(null);
        listView.setChildDivider(getResources()
                .getDrawable(R.drawable.line_1dp_00b0ff));

        // The floating-group scroll listener and the child click listener are helpers holding this
        // activity; child clicks are expected to reach openDetails.
        listView.setOnScrollFloatingGroupListener(
                new CarDecationReportGroupClickListener(this)
        );

        listView.setOnChildClickListener(
                new CarDecationReportChildClickListener(this));
    }

    private void refreshList(){
        runOnUiThread(new CarDecationReportRefreshRunnable(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views, and readIntent must run before
        // loadReportData, which reads isPeekReport.
        setContentView(R.layout.activity_detaction_report_layout);
        readIntent(getIntent());
        initViews();
        loadReportData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the fields are refreshed here; the list and header texts already built are not
        // redone in this method.
        readIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each value goes with its text view only when that value is present; otherwise the view
        // argument is null.
        CarDetectionFragment.setLastReportValues(
                distance != null ? mileageText : null,distance,
                averageSpeed != null ? averageSpeedText : null,averageSpeed
        );

    }
}
