/*
 * Runs the car-examination screen: it starts an OBD diagnosis, animates a scan while it runs, and
 * shows the last report's score, date, abnormal count, mileage and average speed. On each load it
 * registers for EventBus progress events, wires the Obd1054DataManager step listener, and
 * refreshes cached report values. Resume and un-hide trigger a car-condition request whose
 * callback feeds showCarCondition. A finished diagnosis leads to onDiagnoseResult, which refreshes
 * the summary and, once scanning has stopped, opens the full report for result. The 1330 result
 * hides the shade left up while that report is shown. onDestroyView unregisters, stops the manager
 * and returns the screen to idle.
 */
package minerix.com.ebat.cardiagnose;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SpanUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.ebat.R;
import minerix.com.ebat.activities.diagnose.CarDecationReportActivity;
import minerix.com.ebat.activities.diagnose.help.Obd1054DataManager;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.OBD151Item;
import minerix.com.ebat.bean.ObdDiagnoseManager;
import minerix.com.ebat.bean.json.carcondition.CarConditionDetail;
import minerix.com.ebat.event.DiagnoseDataEvent;
import minerix.com.ebat.fragment.BaseFragment;
import minerix.com.ebat.net.http.request.ApiRequests;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.LocalObdCache;
import minerix.com.ebat.ui.ScanView;
import minerix.com.ebat.utils.FontUtils;
import minerix.com.ebat.utils.NumberFormatUtils;

public class CarDetectionFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car_detaction_layout;
    }

    private TextView titleText;

    /**
     * Package-private so helper classes in this package, such as the pre-draw listener, can reach
     * these views.
     */
    View circleOne;
    View circleTwo;
    TextView durationText;

    private ScanView scanView;
    private View scanBackground;
    private View gradientShade;

    private TextView markText;
    private TextView startButton;

    private View leftPanel;
    private TextView leftPanelTitle;
    private TextView leftTextTwo;
    private View leftPanelTwo;
    private TextView leftTextThree;
    private TextView leftTextFour;
    private View rightPanel;
    private TextView rightTextOne;
    private TextView rightTextTwo;
    private View rightPanelTwo;
    private TextView rightTextThree;
    private TextView rightTextFour;
    private View rootView;
    private String distance;
    private String averageSpeed;
    /**
     * Singleton manager reassigned in loadContent; stays null until then, so resetDiagnose and
     * showDuration must not run earlier.
     */
    Obd1054DataManager obdManager;

    /**
     * Shared by the start button and all four side panels; the listener decides what each view
     * does.
     */
    private View.OnClickListener clickListener = new StartDetectionClickListener(this);

    private ScanView.OnScanListener scanListener = new ScanAnimationListener(this);

    /**
     * The step listener is cleared before stopping, so stop cannot call back into this fragment
     * while its view is being torn down.
     */
    private void resetDiagnose() {
        obdManager.setStepListener(null);
        obdManager.stop(null, false);
    }

    private void showDuration() {
        // The running score is the value shown while the examination runs.
        int examineTime = (int) obdManager.getProgress();
        String showTime = NumberFormatUtils.formatDecimal(examineTime, 0);
        setDurationText(durationText, showTime);
    }

    private void refreshLastReport() {
        // Cached time of the last examination; updateReportSummary treats -1 or 0 as no earlier
        // report and shows only the label.
        long topTime = LocalObdCache.getExamineTime();

        List<OBD151Item> list = ObdDiagnoseManager.getInstance().getObd151Items(getContext());
        updateReportSummary(list, topTime);

        String topScore = LocalObdCache.getExamineScore();
        // Cached score goes to markText; the exact string "--" is shown without the 分 suffix.
        setDurationText(markText, topScore);
    }

    public void onActivityResult(int reqCod, int resCod, Intent data) {
        super.onActivityResult(reqCod, resCod, data);

        // Must match the request code used in openFullReport; any other request leaves the shade
        // as it is.
        int actRquestCode = 1330;
        if (actRquestCode == reqCod) {
            // The shade was left visible by showIdleState(false) when the report opened, so it is
            // cleared here once that report returns.
            gradientShade.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in loadContent; EventBus rejects a second registration of
        // the same subscriber, so each load needs this unregister first.
        EventBus.getDefault().unregister(this);
        resetDiagnose();
        showIdleState(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // rootView is set in bindViews, so a hidden-state change before views exist skips the
        // network request.
        if (rootView != null && !hidden) {
            loadCarCondition();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCarCondition();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recever1054Event(DiagnoseDataEvent e) {
        if (e == null || !e.getData()) {
            return;
        }
        showDuration();
    }

    final void startDiagnoseIfConnected() {
        // appData is fetched but not read in this method.
        MyApplication appData = (MyApplication) getActivity().getApplication();
        FirmwareUpgradeManager upgradeManager = FirmwareUpgradeManager.getInstance();
        if (upgradeManager.isUpgradeEnabled()) {
            int obdState = FirmwareUpgradeManager.getInstance().getObdState();
            // Only state 1 starts the diagnosis; any other state gives the OBD-unconnected
            // message, and upgrade being disabled gives the BLE message instead.
            if (obdState == 1) {
                obdManager.start();
            } else {
                ToastUtils.showShort(getString(R.string.diagnose_obd_unconnect));
            }
        } else {
            ToastUtils.showShort(getString(R.string.diagnose_ble_unconnect));
        }
    }

    final void openFullReport() {
        // Refreshes the score label one last time before the report covers the screen.
        showDuration();

        Intent intent = new Intent(getActivity(), CarDecationReportActivity.class);
        intent.putExtra("EXTRA_IS_PEEK_REPORT", false);
        intent.putExtra("EXTRA_distance", distance);
        intent.putExtra("EXTRA_averageSpeed", averageSpeed);
        // Request code 1330 ties the report's return to the shade handling in onActivityResult.
        startActivityForResult(intent, 1330);

        // Zero animation resources switch off the activity transition animation in both
        // directions.
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Same report screen in peek mode, started without a result, so its return does not reach
     * onActivityResult.
     */
    final void openPeekReport() {
        Intent intent = new Intent(getActivity(), CarDecationReportActivity.class);
        intent.putExtra("EXTRA_IS_PEEK_REPORT", true);
        intent.putExtra("EXTRA_distance", distance);
        intent.putExtra("EXTRA_averageSpeed", averageSpeed);
        startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
    }

    private void loadCarCondition() {
        String tmmSn = FirmwareUpgradeManager.getInstance().getTkbMcuSn();
        // A null serial, "0" or the thirteen-zero string are all sent to the request as an empty
        // serial.
        if (tmmSn == null) {
            tmmSn = "";
        } else if ("0".equals(tmmSn) || "0000000000000".equals(tmmSn)) {
            tmmSn = "";
        }

        // The callback is expected to deliver the result back through showCarCondition, which
        // updates mileage and speed.
        ApiRequests.getCarCondition(tmmSn, "10", "10", "1", new CarConditionCallback(this));
    }

    final void showDiagnosingState() {
        scanBackground.setVisibility(View.VISIBLE);
        scanView.setVisibility(View.VISIBLE);
        durationText.setVisibility(View.VISIBLE);
        // Visibility is set before the animation starts; showIdleState undoes all three views and
        // stops the scan.
        scanView.startScan(20, false);

        gradientShade.setVisibility(View.VISIBLE);
        // Title text switches to the scanning label; showIdleState puts back the idle label.
        titleText.setText("检测扫描");
    }

    @Override
    protected void loadContent() {
        // Relies on bindViews having run already, because scanView and the report labels are used
        // right after this.
        EventBus.getDefault().register(this);
        scanView.setOnListenter(scanListener);
        refreshLastReport();
        setCarModel(leftPanelTitle);
        // init and setStepListener must follow, because obdManager is replaced on every
        // loadContent.
        obdManager = Obd1054DataManager.getInstance();
        obdManager.init(getContext());
        obdManager.setStepListener(new DiagnoseStepListener(this));
    }

    @Override
    protected void bindViews(View view) {
        rootView = view;
        titleText = findView(R.id.pageTitle);
        circleOne = findView(R.id.circle1);
        circleTwo = findView(R.id.circle2);
        durationText = findView(R.id.decationValue);

        scanView = findView(R.id.scanView);
        scanBackground = findView(R.id.scanBg);

        gradientShade = findView(R.id.gradShade);

        // The pre-draw listener runs before the first draw of circleOne, once its size is known.
        circleOne.getViewTreeObserver().addOnPreDrawListener(new SquareLayoutPreDrawListener(this));

        markText = findView(R.id.markValue);
        startButton = findView(R.id.btnStartDetaction);

        leftPanel = findView(R.id.AirMonitorLeftFl);
        leftPanelTitle = findView(R.id.tv1);
        leftTextTwo = findView(R.id.leftTv2);
        leftPanelTwo = findView(R.id.AirMonitorLeftF2);
        leftTextThree = findView(R.id.leftTv3);
        leftTextFour = findView(R.id.leftTv4);
        rightPanel = findView(R.id.AirMonitorRightFl);
        rightTextOne = findView(R.id.rightTv1);
        rightTextTwo = findView(R.id.rightTv2);
        rightPanelTwo = findView(R.id.AirMonitorRightF2);
        rightTextThree = findView(R.id.rightTv3);
        rightTextFour = findView(R.id.rightTv4);

        FontUtils.setNexaBoldFont(markText);
        FontUtils.setNexaBoldFont(durationText);

        // Placeholder values stay until updateDistanceSpeed writes real mileage and speed.
        leftTextThree.setText("上次行驶里程:" + "--km");

        rightTextOne.setText("上次体检\n--项异常");
        rightTextThree.setText("上次平均车速:" + "--km/h");

        // All five clickable views share one listener instance, which tells them apart by view id.
        startButton.setOnClickListener(clickListener);
        leftPanel.setOnClickListener(clickListener);
        leftPanelTwo.setOnClickListener(clickListener);
        rightPanel.setOnClickListener(clickListener);
        rightPanelTwo.setOnClickListener(clickListener);
    }

    /**
     * Unchecked generic cast; the assigned field's type decides the cast, so a mismatched id or
     * type throws ClassCastException at the caller.
     */
    private <T> T findView(int viewId) {
        return (T) rootView.findViewById(viewId);
    }

    /**
     * 设置车型信息到TextView中
     *
     * @return 是否设置成功？
     */
    public static boolean setCarModel(TextView localTv) {
        // Returns true only when a model name with at least three comma-separated parts was found;
        // a null view leaves it false and sets nothing.
        boolean code = false;
        if (localTv != null) {
            SpanUtils spanned = new SpanUtils();
            spanned.append("车型:");
            // Each setForegroundColor applies to the text appended just before it, so the label is
            // gray and the value blue.
            spanned.setForegroundColor(Color.GRAY);
            String remoteCarModel = LoginDataSource.getINSTANCE().getCarModelName();
            if (remoteCarModel == null) {
                spanned.append("- -");
                spanned.setForegroundColor(Color.parseColor("#00b0ff"));
            } else {
                // The third comma field is shown: "a,b,Sedan" gives 车型:Sedan and returns true,
                // while "a,b" falls back to "- -".
                String[] modelArrays = remoteCarModel.split(",");
                if (modelArrays.length < 3) {
                    spanned.append("- -");
                    spanned.setForegroundColor(Color.parseColor("#00b0ff"));
                } else {
                    spanned.append(modelArrays[2]);
                    spanned.setForegroundColor(Color.parseColor("#00b0ff"));
                    code = true;
                }
            }
            localTv.setText(spanned.create());
        }
        return code;
    }

    /**
     * A null view skips its label, which is how updateDistanceSpeed leaves a never-set value on
     * its placeholder.
     */
    public static void setLastReportValues(TextView left, String leftString, TextView right, String rightString) {
        String s;
        if (right != null) {
            s = "上次平均车速:" + rightString + "km/h";
            right.setText(s);
        }

        if (left != null) {
            s = "上次行驶里程:" + leftString + "km";
            left.setText(s);
        }
    }

    /**
     * The number is drawn at 47sp and the 分 unit at 15sp; only the exact string "--" drops the
     * unit.
     */
    void setDurationText(TextView target, String last) {
        if (target == null) {
            return;
        }
        SpanUtils spanned = new SpanUtils();
        spanned.append(last);
        spanned.setFontSize(com.blankj.utilcode.util.ConvertUtils.sp2px(47.0F));

        boolean isDash = "--".equals(last);
        if (!isDash) {
            spanned.append("分");
            spanned.setFontSize(com.blankj.utilcode.util.ConvertUtils.sp2px(15.0F));
        }
        target.setText(spanned.create());
    }

    /**
     * Month and day are not zero-padded; the instance is static and shared by every call to
     * updateReportSummary.
     */
    public final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.M.d");

    private void updateReportSummary(List<OBD151Item> items, long time) {
        String lastReport = "查看上次报告";
        if (rightTextTwo != null) {
            // A time of -1 or 0 means no earlier report, so the label is shown without a date
            // line.
            if (time != -1 && time != 0) {
                StringBuilder buff = new StringBuilder(lastReport);
                Date date = new Date(time);
                String ds = dateFormat.format(date);
                buff.append("\n").append(ds);
                lastReport = buff.toString();
                rightTextTwo.setText(lastReport);
            } else {
                rightTextTwo.setText(lastReport);
            }
        }

        String s2 = "上次体检\n%s项异常";
        if (rightTextOne != null) {
            // Null entries are skipped in the count; three items with one abnormal give 上次体检 and
            // 1项异常 on two lines, while a null or empty list shows "- -".
            if (null != items && items.size() > 0) {
                int abnorlCount = 0;
                int count = items.size();
                for (int i = 0; i < count; i++) {
                    OBD151Item g = items.get(i);
                    if (null != g && g.isC_abnomal()) {
                        abnorlCount++;
                    }
                }
                rightTextOne.setText(String.format(s2, abnorlCount + ""));
            } else {
                rightTextOne.setText(String.format(s2, "- -"));
            }
        }
    }

    /*体检结果*/
    void onDiagnoseResult(String error, boolean success) {
        // When the scan animation is still running, nothing more happens here on success, and the
        // screen stays in its scanning state.
        if (success) {
            refreshLastReport();
            if (!scanView.isScanning()) {
                // The shade is kept, passing false, so it stays behind the report until
                // onActivityResult clears it.
                showIdleState(false);
                openFullReport();
            }
        } else {
            // On failure the shade is hidden, since no report will open to return through
            // onActivityResult.
            showIdleState(true);
            if (null != error)
                ToastUtils.showShort(error);
            else
                ToastUtils.showShort("体检失败");
        }
    }

    void showIdleState(boolean hideShade) {
        scanBackground.setVisibility(View.GONE);
        scanView.setVisibility(View.GONE);
        durationText.setVisibility(View.GONE);
        // stopScan is called even when the scan is already stopped, as happens from onDestroyView.
        scanView.stopScan();
        if (hideShade) {
            gradientShade.setVisibility(View.GONE);
        }
        titleText.setText("车辆检测");
    }

    void showCarCondition(CarConditionDetail condition) {
        // A null condition changes nothing, so the labels keep their current text.
        if (condition != null) {
            updateDistanceSpeed(condition.getEedsd_distance(), condition.getEedsd_duration());
        }
    }

    private void updateDistanceSpeed(String tmpDistance, String duration) {
        // If either value is null, the previous distance and speed are kept and written back to
        // the labels below; a value that was never set leaves its placeholder.
        if (tmpDistance != null && duration != null) {
            // distance is stored before parsing, so a parse failure still updates distance but
            // keeps the previous averageSpeed.
            distance = tmpDistance;
            try {
                // A zero duration is answered with "0.00" instead of dividing; otherwise "12.5"
                // over "2" gives "6.25".
                if (Double.parseDouble(duration) == 0.0) {
                    averageSpeed = "0.00";
                } else {
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    // This local shadows the distance field only inside this branch.
                    double distance = Double.parseDouble(tmpDistance);
                    averageSpeed = decimalFormat.format(distance / Double.parseDouble(duration));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setLastReportValues(distance != null ? leftTextThree : null, distance,
                averageSpeed != null ? rightTextThree : null, averageSpeed);
    }
}
