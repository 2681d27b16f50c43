/*
 * Shows the result of a car check. onCreate reads the peek-report flag from the intent, binds the
 * views, and then fills one shared list of DiagnoseGroup entries. The break-code group from
 * ObdDiagnoseManager goes in first, followed by the grouped OBD151 items. Each append reposts a
 * refresh of DiagnoseExpandAdapter to the UI thread. The last check time and score are read from
 * LocalObdCache. Click, back and child listeners are helper objects built with this activity, and
 * stopDiagnoseAndFinish and openUserInfo are package-private so those helpers can call them.
 */
package minerix.com.ebat.activities.diagnose;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import minerix.com.commonmodule.ui.view.MyTopBar;
import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.activities.user_info.edit_userinfo.UserInfoActivity;
import minerix.com.ebat.adapter.DiagnoseExpandAdapter;
import minerix.com.ebat.bean.CarBreakCodeGroup;
import minerix.com.ebat.bean.OBD151Item;
import minerix.com.ebat.bean.ObdDiagnoseManager;
import minerix.com.ebat.cardiagnose.CarExamineMainFragment;
import minerix.com.ebat.cardiagnose.CarExamineStartFragment;
import minerix.com.ebat.interfaces.DiagnoseGroup;
import minerix.com.ebat.service.LocalObdCache;
import minerix.com.ebat.ui.TextListDialogHelper;
import minerix.com.ebat.utils.OBD151Grouper;

/**
 * 诊断结果
 */
public class CarBreakCodeendActivity extends BaseActivity {

    private TextView carTypeDescText;// 车型描述文字
    private TextView lastDiagnoseTimeText;// 上次诊断时间
    private TextView diagnoseValueText;// 诊断分数值
    private TextView diagnoseValueDescText;// 诊断分数描述文字
    private FloatingGroupExpandableListView abnormalListView;// 错误列表

    private View goDiagnoseButton;
    private View reportButton;

    TextListDialogHelper viewHelper;
    DiagnoseExpandAdapter breakCodeAdapter;

    private CarExamineMainFragment diagnoseTask;

    /**
     * Set by readIntent before initViews runs; when true, initViews relabels the score description
     * as the last check's score.
     */
    private boolean isPeekReport = false;

    /**
     * DiagnoseExpandAdapter is built over this same list, so groups appended later appear after
     * refreshList without a new adapter.
     */
    private ArrayList<DiagnoseGroup> diagnoseItems =
            new ArrayList<>();

    /**
     * Formats the cached check time; onCreate sets its time zone to the device default before
     * initViews uses it.
     */
    private SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy年M月d日 HH时mm分");

    View bottomPanel;

    /**
     * Must run after initViews has found bottomPanel, otherwise the view tree observer call fails
     * on null.
     */
    private void setupBottomPanelLayout() {
        bottomPanel.getViewTreeObserver().
                addOnPreDrawListener(new
                         CarBreakCodeendMarginPreDrawListener(this));
    }

    /**
     * One listener instance is shared by both buttons and, when no car model is bound, by the car
     * type text.
     */
    private View.OnClickListener clickListener =
            new CarBreakCodeendClickListener(this);

    /**
     * 关闭体检界面
     */
    final void stopDiagnoseAndFinish() {
        // The held task is asked to show its page only when one is present; the activity closes
        // either way.
        if (diagnoseTask != null)
            diagnoseTask.showDiagnosePage();
        finish();
    }

    final void openUserInfo(){
        // The user info screen is reached only through its permission check, with the follow-up
        // action wrapped in a callback that holds this activity.
        UserInfoActivity.
                checkPermissionThen(
                        this,
                        new CarBreakCodeendIntentCallback(this));
    }

    private View findView(int id) {
        return findViewById(id);
    }

    private void initViews() {

        MyTopBar topBar = TopBarBinder.setupTopBar(
                this,
                R.id.carCondition1_top,
                getString(R.string.diagnose_title));

        topBar.setBackgroundColor(Color.WHITE);

        topBar.setOnBackClickListener
                (new CarBreakCodeendBackClickListener(this));

        carTypeDescText = (TextView) findView(R.id.textViewCarTypeDescri);
        lastDiagnoseTimeText = (TextView) findView(R.id.textViewLastDiagnoseTime);
        diagnoseValueText = (TextView) findView(R.id.textViewDiagnoseValue);
        diagnoseValueDescText = (TextView) findView(R.id.textViewDiagnoseValueDescri);

        abnormalListView =
                (FloatingGroupExpandableListView) findView(R.id.abnormaExpandableListView);

        goDiagnoseButton = findView(R.id.btnGoDiagnoseScreen);

        reportButton = findView(R.id.btnDiagnoseReportScreen);

        bottomPanel = findView
                (R.id.diagnoseResultBottomPanal);

        if (isPeekReport)
            diagnoseValueDescText.setText("上次体检\n得分");

        setupBottomPanelLayout();

        // The floating group list takes a WrapperExpandableListAdapter, so the diagnose adapter is
        // wrapped rather than set directly.
        breakCodeAdapter =
                new DiagnoseExpandAdapter
                        (this, diagnoseItems);
        WrapperExpandableListAdapter warapper = new WrapperExpandableListAdapter
                (breakCodeAdapter);

        abnormalListView.setAdapter(warapper);
        abnormalListView.setGroupIndicator(null);
        abnormalListView.setChildDivider(getResources()
                .getDrawable(R.drawable.trans_parent));
        breakCodeAdapter.notifyDataSetChanged();
        abnormalListView.setOnChildClickListener(
                new CarBreakCodeendChildClickListener(this));
        goDiagnoseButton.setOnClickListener(clickListener);
        reportButton.setOnClickListener(clickListener);

        // A value of -1 means no check time is cached, and the layout's default text is left in
        // place.
        long time = LocalObdCache.getExamineTime();

        if (time != -1L)
            lastDiagnoseTimeText.setText(dateFormat.format(new Date(time)));

        diagnoseValueText.setText(LocalObdCache.getExamineScore());
    }

    private void refreshList(){
        // Refreshes are posted to the UI thread, so appendItems can be called from any thread.
        runOnUiThread(new CarBreakCodeendRefreshRunnable(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntent must come before initViews, because initViews reads isPeekReport.
        readIntent(getIntent());
        dateFormat.setTimeZone(TimeZone.getDefault());
        setContentView(R.layout.fragment_car_examine_result);
        viewHelper = new TextListDialogHelper(this);
        initViews();

        CarBreakCodeGroup breakCodeLayer =
                ObdDiagnoseManager.getInstance()
                        .getCarBreakCodeGroup(this);

        // makeCode1053List2CodeBeans runs before the group is added, so the adapter only ever sees
        // the converted code list.
        if(breakCodeLayer!=null){
            // 更新1053故障码列表
            breakCodeLayer.makeCode1053List2CodeBeans();
            diagnoseItems.add(breakCodeLayer);
            refreshList();
        }

        // OBD151 items are grouped by type and appended after the break-code group; a null or
        // empty result adds nothing.
        addObd151Items
                (ObdDiagnoseManager.
                        getInstance()
                        .getObd151Items(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When no model name can be bound, tapping the car type text goes to clickListener;
        // otherwise the listener is cleared, so a handler set on an earlier resume is removed.
        boolean ok = CarExamineStartFragment.
                bindCarModelName(carTypeDescText);
        if (!ok) {
            carTypeDescText.setOnClickListener(clickListener);
        } else carTypeDescText.setOnClickListener(null);
    }

    /**
     * Null or empty input returns without touching the list or posting a refresh.
     */
    private void appendItems(List<? extends DiagnoseGroup> items) {
        if (items != null && items.size() > 0) {
            diagnoseItems.addAll(items);
            refreshList();
        }
    }

    private void addObd151Items(List<OBD151Item> items) {
        appendItems(OBD151Grouper.groupAllTypes(items));
    }

    private void readIntent(Intent intent){
        // Reset first, so a null intent or a missing extra leaves the flag false.
        isPeekReport = false;
        if(intent !=null){
            isPeekReport = intent
                    .getBooleanExtra(

                            "EXTRA_IS_PEEK_REPORT",

                            false
                    );
        }
    }
}
