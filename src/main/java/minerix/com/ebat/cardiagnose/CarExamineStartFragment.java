/*
 * Shows the car-examination start screen: the stored examination score, the car model name, how
 * long ago the last examination ran, and a button that starts a new one. Views are bound in
 * onCreateView, the OBD helper is fetched in onCreate and initialised in onActivityCreated, and
 * onResume refreshes the score line and the car-model click behaviour each time the screen
 * returns. Clicks on the score panel, the model label and the button all go through one
 * DiagnoseClickListener, which calls back into the package-private methods here. Diagnose events
 * arrive over EventBus only while the view exists.
 */
package minerix.com.ebat.cardiagnose;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SpanUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.commonmodule.c.ApiConfig;
import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.commonmodule.ui.view.MyTopBar;
import minerix.com.commonmodule.utils.TimeUtils;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.diagnose.CarBreakCodeendActivity;
import minerix.com.ebat.activities.diagnose.CarExamineAnimateActivity;
import minerix.com.ebat.activities.diagnose.help.Obd1054DataManager;
import minerix.com.ebat.activities.user_info.edit_userinfo.UserInfoActivity;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.event.DiagnoseDataEvent;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.LocalObdCache;
import minerix.com.ebat.ui.RotationAnimUtils;
import minerix.com.ebat.ui.kprogresshud.KProgressHUD;
import minerix.com.ebat.utils.NumberFormatUtils;

@Deprecated
public class CarExamineStartFragment extends Fragment {
    private TextView diagnoseValueText;
    private TextView diagnoseValueDescText;
    private TextView carTypeDescText;
    private TextView lastDiagnoseText;
    private View diagnoseValuePanel;
    private CarExamineMainFragment callback;
    private Obd1054DataManager diagnoseHelper;
    private KProgressHUD progressHud;
    private View diagnosingPanel;
    private View doDiagnoseButton;
    private ImageView scoreBackground;
    private View diagnoseIconBg1;
    private View diagnoseIconBg2;
    private View diagnoseIconBg3;
    private View tipView;
    /**
     * Any callbacks posted to this handler are cleared in onDestroy.
     */
    private Handler handler = new Handler();
    private View.OnClickListener clickListener;
    private View rootView;
    /**
     * Package-private so MarginAdjustPreDrawListener can read it; it is only assigned in the
     * non-formal-environment branch of initViews and otherwise stays null.
     */
    TextView topRightText;

    public CarExamineStartFragment() {
        // One listener instance is built here so onResume can attach it to and detach it from the
        // car-model label repeatedly.
        clickListener = new DiagnoseClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // diagnoseHelper must already be set, which holds because onCreate runs before this
        // callback in the fragment lifecycle.
        diagnoseHelper.init(getActivity());

        // The HUD is only configured here and is not shown in this class; dismissProgress closes
        // it if it is showing.
        KProgressHUD kProgressHUD = KProgressHUD.create(getActivity());
        kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        kProgressHUD.setLabel("正在连接");
        kProgressHUD.setAutoDismiss(true);
        kProgressHUD.setDimAmount(0.5f);
        progressHud = kProgressHUD;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 531 is the request code IntentResultCallback uses to launch the user-info screen, so
        // returning from it restores the result views and rereads the stored score.
        if (requestCode == 531) {
            showDiagnoseResult();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        diagnoseHelper = Obd1054DataManager.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be assigned before initViews runs, because findViewById looks up views
        // inside it.
        rootView = inflater.inflate(R.layout.fragment_car_examine_start, null, false);
        initViews();
        // Pairs with the unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token matches every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Closes the HUD together with the view so it is not left on screen.
        dismissProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLastDiagnose();
        // bindCarModelName returns false when no usable model is stored, and only then does
        // tapping the label open the user-info editor; once a model exists the listener is removed
        // again.
        if (!bindCarModelName(carTypeDescText)) {
            carTypeDescText.setOnClickListener(clickListener);
        } else {
            carTypeDescText.setOnClickListener(null);
        }
    }

    private void initViews() {
        MyTopBar topBar = TopBarBinder.setupTopBar(this, rootView, R.id.carCondition1_top,
                getString(R.string.diagnose_title));
        topBar.setBackgroundColor(Color.WHITE);
        topBar.hideBackIcon();
        // Debug entries appear only outside the formal environment: the right text opens the OBD
        // data test screen and a second text opens the examination debug screen.
        if (!ApiConfig.getInstance().getEnvSwitch().isFormalUrl()) {
            topBar.setRightText("测试车检");
            topBar.showRightText();
            topBar.setOnRightTextClickListener(new ToTest151ObdListener(this));
            topRightText = (TextView) findViewById(R.id.top_tv_right2);
            topRightText.setVisibility(View.VISIBLE);
            topRightText.setText("体检过程");
            topRightText.setOnClickListener(new ToObdDebugListener(this));
            // The second text's margin depends on the first text's measured width, which is only
            // known after layout, so a one-shot pre-draw listener adjusts it.
            topRightText.getViewTreeObserver().addOnPreDrawListener(new MarginAdjustPreDrawListener(this));
        }

        diagnoseValueText = (TextView) findViewById(R.id.textViewDiagnoseValue);
        diagnoseValueDescText = (TextView) findViewById(R.id.textViewDiagnoseValueDescri);
        diagnoseValuePanel = findViewById(R.id.diagnoseValuePanal);
        diagnosingPanel = findViewById(R.id.diagnoseingPanel);
        carTypeDescText = (TextView) findViewById(R.id.textViewCarTypeDescri);
        lastDiagnoseText = (TextView) findViewById(R.id.textViewLastDiagnoseDescri);
        doDiagnoseButton = findViewById(R.id.btnDoDiagnose);
        scoreBackground = (ImageView) findViewById(R.id.iamgeViewSocreBg);
        diagnoseIconBg1 = findViewById(R.id.diagnoseIconBg1);
        diagnoseIconBg2 = findViewById(R.id.diagnoseIconBg2);
        diagnoseIconBg3 = findViewById(R.id.diagnoseIconBg3);
        tipView = findViewById(R.id.textViewDiagnoseTip);
        tipView.setVisibility(View.VISIBLE);
        doDiagnoseButton.setOnClickListener(clickListener);
    }

    private boolean isVersionSupported() {
        // Versions of 3.25 and above pass; for example 3.3 passes and 3.2 fails.
        return !(FirmwareUpgradeManager.getInstance().getTkbMcuSoftwareVersion() < 3.25);
    }

    /**
     * Restores the idle layout after an examination: it hides the in-progress panel, shows the
     * result texts and the start button, stops the rotating backgrounds and rereads the stored
     * score.
     */
    private void showDiagnoseResult() {
        diagnosingPanel.setVisibility(View.GONE);
        diagnoseValueDescText.setVisibility(View.VISIBLE);
        carTypeDescText.setVisibility(View.VISIBLE);
        lastDiagnoseText.setVisibility(View.VISIBLE);
        doDiagnoseButton.setVisibility(View.VISIBLE);
        resetIconBackgrounds();
        updateLastDiagnose();
    }

    private void resetIconBackgrounds() {
        RotationAnimUtils.stopRotation(scoreBackground);
        RotationAnimUtils.stopRotation(diagnoseIconBg1);
        RotationAnimUtils.stopRotation(diagnoseIconBg2);
        RotationAnimUtils.stopRotation(diagnoseIconBg3);
    }

    private void onDiagnoseCompleted() {
    }

    private void updateLastDiagnose() {
        // The score is stored as text and shown as is in diagnoseValueText; if it does not parse
        // as a float, value stays 0, which puts the last-examination line in the red band below
        // 60.
        String score = LocalObdCache.getExamineScore();
        diagnoseValueText.setText(score);
        long lastDiagnoseTime = LocalObdCache.getExamineTime();
        float value = 0;
        try {
            value = Float.parseFloat(score);
        } catch (Exception e) {
        }
        showLastDiagnose(value, lastDiagnoseTime);
    }

    private void showLastDiagnose(float value, long time) {
        // -1 from LocalObdCache.getExamineTime means no examination is recorded, and this branch
        // attaches no click listener to the value panel, so no report can be opened from it.
        if (time == -1) {
            lastDiagnoseText.setText(R.string.none_diagnose);
        } else {
            diagnoseValuePanel.setOnClickListener(clickListener);
            SpanUtils builder = new
                    SpanUtils();
            builder.append(getString(R.string.last_DiagnoseTime1));
            // Each setForegroundColor call colours the span appended just before it, so only the
            // score and the day count get colours while the surrounding strings keep the default.
            builder.append(NumberFormatUtils.formatDecimal(value, 2));
            int color = Color.argb(255, 0x22, 0xab, 0x38);
            // Score colour: 60 to 89 is blue, below 60 is red, and anything else keeps green.
            // For example, 75 is blue, 95 is green and 40 is red.
            if (value >= 60 && value <= 89) {
                color = Color.argb(255, 0x00, 0xb1, 0xff);
            } else if (value < 60) {
                color = Color.argb(255, 0xe5, 0x00, 0x12);
            }
            builder.setForegroundColor(color);
            builder.append(getString(R.string.last_DiagnoseTime2));
            // The day count between the stored time and now is appended as plain digits.
            int day = TimeUtils.daysBetween(new Date(time), new Date(System.currentTimeMillis()));
            builder.append(day + "");
            // 0～15天绿色，16～30天蓝色，31天及以上红色；不足1天不着色
            color = Color.argb(255, 0x22, 0xab, 0x38);  // 绿色
            if (day >= 16 && day <= 30) {
                color = Color.argb(255, 0x00, 0xb1, 0xff);
            } else if (day >= 31) {
                color = Color.argb(255, 0xe5, 0x00, 0x12);
            } else if (day < 1) {
                // White here only marks leaving the day count uncoloured and is never applied, as
                // the check below skips it; for example a count of 0 keeps the default text
                // colour.
                color = Color.WHITE;
            }
            if (color != Color.WHITE) {
                builder.setForegroundColor(color);
            }
            builder.append(getString(R.string.last_DiagnoseTime3));
            lastDiagnoseText.setText(builder.create());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recever1054Event(DiagnoseDataEvent event) {
        // Only events whose data flag is true are acted on; a null event or a false flag is
        // ignored.
        if (event != null && event.getData()) {
            onDiagnoseCompleted();
        }
    }

    private void dismissProgress() {
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }

    /**
     * The stored model name is a comma-separated string and its third field is shown. For example,
     * "a,b,c" shows "c" and returns true, while null or fewer than three fields shows the
     * configure-model prompt and returns false. A null TextView also returns false.
     */
    public static boolean bindCarModelName(TextView tv) {
        if (tv != null) {
            String carModelName = LoginDataSource.getINSTANCE().getCarModelName();
            if (carModelName == null) {
                tv.setText(R.string.configCarModel);
                return false;
            } else {
                String[] split = carModelName.split(",");
                if (split.length < 3) {
                    tv.setText(R.string.configCarModel);
                    return false;
                } else {
                    tv.setText(split[2]);
                    return true;
                }
            }
        }
        return false;
    }

    final void startDiagnose() {
        MyApplication context = (MyApplication) getActivity().getApplication();
        // The checks run in order and the first failure decides the toast: upgrade manager not
        // enabled, then OBD state not 1, then firmware below 3.25. Only when all three pass does
        // the animated examination screen open.
        if (FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) {
            // 1: OBD 已连接
            if (FirmwareUpgradeManager.getInstance().getObdState() == 1) {
                if (isVersionSupported()) {
                    Intent intent = new Intent(getActivity(), CarExamineAnimateActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(getString(R.string.unsuport_diagnose_descri));
                }
            } else {
                ToastUtils.showShort(getString(R.string.diagnose_obd_unconnect));
            }
        } else {
            ToastUtils.showShort(getString(R.string.diagnose_ble_unconnect));
        }
    }

    final void openBreakCodeReport() {
        Intent intent = new Intent(getActivity(), CarBreakCodeendActivity.class);
        intent.putExtra("EXTRA_IS_PEEK_REPORT", true);
        startActivity(intent);
    }

    final void openUserInfoEdit() {
        // The permission helper hands an intent to IntentResultCallback, which starts it with
        // request code 531 so that onActivityResult refreshes this screen on return.
        UserInfoActivity.checkPermissionThen(getContext(), new IntentResultCallback(this));
    }

    public void setCallback(CarExamineMainFragment callback) {
        this.callback = callback;
    }

    /**
     * Works only after onCreateView has set rootView; listeners in this package use it to reach
     * views of this fragment.
     */
    View findViewById(int id) {
        return rootView.findViewById(id);
    }
}
