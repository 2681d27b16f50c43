/*
 * Shows the outcome of the latest car examination, taken from the shared Obd1054DataManager
 * instance. onCreate sets the layout, builds the detail popup and wires the views in initViews. It
 * then passes the manager's items to showResult, which groups them with OBD151Grouper and
 * refreshes the expandable list on the UI thread. The listeners in this package read the
 * package-visible fields bottomPanel, resultAdapter and detailPopup, so those fields must be set
 * before any listener runs. The back button and the go-diagnose button both end in close.
 */
package minerix.com.ebat.activities.diagnose;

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

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.commonmodule.ui.view.MyTopBar;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.activities.diagnose.help.Obd1054DataManager;
import minerix.com.ebat.adapter.DiagnoseExpandAdapter;
import minerix.com.ebat.bean.OBD151Group;
import minerix.com.ebat.bean.OBD151Item;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.cardiagnose.CarExamineMainFragment;
import minerix.com.ebat.interfaces.DiagnoseGroup;
import minerix.com.ebat.ui.TextListDialogHelper;
import minerix.com.ebat.utils.NumberFormatUtils;
import minerix.com.ebat.utils.OBD151Grouper;

@Deprecated
public class CarExamineResultActivity extends BaseActivity {
    private TextView carTypeView;//车型描述
    private TextView lastDiagnoseTimeView;//最近体检时间
    private TextView diagnoseValueView;//体检分值
    private FloatingGroupExpandableListView abnormalListView;
    private View goDiagnoseButton, reportButton;
    View bottomPanel;

    /**
     * close asks this session to show its diagnose page only when the field is non-null.
     */
    private CarExamineMainFragment diagnoseSession;
    DiagnoseExpandAdapter resultAdapter;
    TextListDialogHelper detailPopup;
    /**
     * This backing list is shared with resultAdapter; showResult replaces its contents in place,
     * so the adapter keeps seeing the same list object.
     */
    private ArrayList<DiagnoseGroup> groupList = new ArrayList<>();
    /**
     * Formats start times as year.month.day hour:minute on a 24-hour clock; onCreate sets its time
     * zone to the device default.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");

    private View.OnClickListener clickListener = new CarExamineResultClickListener(this);

    private Obd1054DataManager diagnoseManager; //151数据管理器

    /**
     * Registers a pre-draw listener that removes itself and adds 36 dp to the panel's bottom
     * margin before the next draw.
     */
    private void adjustBottomMargin() {
        bottomPanel.getViewTreeObserver().addOnPreDrawListener(new CarExamineResultMarginPreDrawListener(this));
    }

    /**
     * Shared exit path for the back and go-diagnose buttons: it returns a held session to its
     * diagnose page, then finishes.
     */
    final void close() {
        if (diagnoseSession != null) {
            diagnoseSession.showDiagnosePage();
        }
        finish();
    }

    private void initViews() {
        MyTopBar topBar = TopBarBinder.setupTopBar(this, R.id.carCondition1_top, super.getString(R.string.diagnose_title));
        topBar.setBackgroundColor(Color.WHITE);
        topBar.setOnBackClickListener(new CarExamineResultBackClickListener(this));
        carTypeView = (TextView) this.findView(R.id.textViewCarTypeDescri);
        lastDiagnoseTimeView = (TextView) this.findView(R.id.textViewLastDiagnoseTime);
        diagnoseValueView = (TextView) this.findView(R.id.textViewDiagnoseValue);
        abnormalListView = (FloatingGroupExpandableListView) this.findView(R.id.abnormaExpandableListView);
        goDiagnoseButton = this.findView(R.id.btnGoDiagnoseScreen);
        reportButton = this.findView(R.id.btnDiagnoseReportScreen);
        bottomPanel = this.findView(R.id.diagnoseResultBottomPanal);
        // This must come after the bottomPanel lookup, because the pre-draw listener reads that
        // field.
        this.adjustBottomMargin();
        resultAdapter = new DiagnoseExpandAdapter(this, groupList);
        // The floating-group list view takes its adapter through this wrapper rather than
        // directly.
        WrapperExpandableListAdapter wrapperAdapter = new WrapperExpandableListAdapter(resultAdapter);
        abnormalListView.setAdapter(wrapperAdapter);
        // A null indicator hides the default expand arrows on the groups.
        abnormalListView.setGroupIndicator(null);
        abnormalListView.setChildDivider(this.getResources().getDrawable(R.drawable.trans_parent));
        resultAdapter.notifyDataSetChanged();
        abnormalListView.setOnChildClickListener(new CarExamineResultChildClickListener(this));
        goDiagnoseButton.setOnClickListener(this.clickListener);
        reportButton.setOnClickListener(this.clickListener);
        //设置上次诊断时间
        long diagnoseTime = diagnoseManager.getStartTime();
        if (diagnoseTime != -1) {
            lastDiagnoseTimeView.setText(dateFormat.format(new Date(diagnoseTime)));
        }
        //设置体检分值
        diagnoseValueView.setText(NumberFormatUtils.formatDecimal(diagnoseManager.getProgress(), 2));
        //车型描述
        String modelId = LoginDataSource.getINSTANCE().getCarModelName();
        if (modelId != null) {
            String[] strAry = modelId.split(",");
            if (strAry.length < 3) {
                carTypeView.setText("");
            } else
                carTypeView.setText(strAry[2]);
        }

    }

    /**
     * Goes through runOnUiThread, so the refresh runs at once when already on the main thread and
     * is posted there otherwise.
     */
    private void refreshAdapter() {
        CarExamineResultActivity.this.runOnUiThread(new CarExamineResultRefreshRunnable(this));
    }

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        // The manager is fetched before initViews, because that method reads its start time and
        // progress.
        this.diagnoseManager = Obd1054DataManager.getInstance();
        this.dateFormat.setTimeZone(TimeZone.getDefault());
        this.setContentView(R.layout.fragment_car_examine_result);
        this.detailPopup = new TextListDialogHelper(this);
        this.initViews();
        // Items are read from the singleton again rather than through the field set above.
        this.showResult(Obd1054DataManager.getInstance().getItems());
    }

    /**
     * 展示体检结果
     * @param list 扫描到的151告警信息
     */
    private void showResult(List<OBD151Item> list) {
        List<OBD151Group> result = OBD151Grouper.groupAllTypes(list);
        // A null or empty grouping leaves the current groups in place rather than clearing them.
        if (result != null && result.size() > 0) {
            this.groupList.clear();
            this.groupList.addAll(result);
            this.refreshAdapter();
        }
    }

    private View findView(int _viewId) {
        return this.findViewById(_viewId);
    }


}
