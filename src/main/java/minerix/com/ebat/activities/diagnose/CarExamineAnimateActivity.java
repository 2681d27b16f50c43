/*
 * Runs a car check screen around the shared Obd1054DataManager. onCreate attaches a step listener
 * and binds the views, hiding the idle controls. It then registers for DiagnoseDataEvent and
 * starts the check only if the BLE link and OBD state allow it. animateIcon rotates one of three
 * icon backgrounds and posts a frame runnable five seconds later. Once the index passes the last
 * icon and the task has stopped, it calls finishWithError with the pending values, which either
 * opens CarBreakCodeendActivity, shows an alert or just closes. Score updates come from the events
 * and from getProgress.
 */
package minerix.com.ebat.activities.diagnose;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.commonmodule.ui.view.MyTopBar;
import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.activities.diagnose.help.Obd1054DataManager;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.event.DiagnoseDataEvent;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.LocalObdCache;
import minerix.com.ebat.ui.RotationAnimUtils;
import minerix.com.ebat.ui.alertview.AlertView;
import minerix.com.ebat.ui.alertview.AlertViewDismissListener;
import minerix.com.ebat.utils.NumberFormatUtils;

/**
 * 车况诊断主界面
 */
public class CarExamineAnimateActivity extends BaseActivity {

    private TextView scoreText;
    private View iconBg1;//脉冲动画 0
    private View iconBg2;//脉冲动画 1
    private View iconBg3;//脉冲动画 2
    /**
     * Filled in initViews with the three icon backgrounds, in order; animateIcon indexes into it.
     */
    View[] iconBgs
            = new View[3];
    int currentIndex = 0;

    private TextView diagnoseDescText;
    private View diagnosingPanel;// 诊断中
    ImageView scoreBgImage;// 分数背景动画

    private TextView carTypeText;// 车型
    private TextView lastDiagnoseText;// 上次诊断时间
    private View startButton;//开始车况检测

    private Obd1054DataManager diagnoseTask;
    /**
     * Created with the activity on the main thread. Its delayed frames are removed in onDestroy.
     */
    private Handler handler =
            new Handler();

    ObjectAnimator animator;

    AlertView alertView;
    /**
     * Stored values that animateIcon passes to finishWithError once the icons have run out and the
     * task is no longer diagnosing.
     */
    String pendingError;
    boolean pendingFinish;

    /**
     * A null error shows nothing. Otherwise a new non-cancelable alert with a single "知道了" button
     * replaces the stored one, and it is shown if it is not already showing.
     */
    private void showAlert(String error) {
        if (error != null) {

            AlertView alertView = new AlertView("温馨提示",
                    error, null, new String[]{"知道了"}, null, this,
                    AlertView.Style.Alert, new CarExamineAnimateAlertListener(this));
            alertView.setCancelable(false);
            alertView.setOnDismissListener((AlertViewDismissListener) null);

            this.alertView = alertView;
            if (!this.alertView.isShowing()) {
                this.alertView.show();
            }
        }
    }

    /**
     * Negative indexes are ignored. Indexes 0 to 2 rotate the matching icon; since the index is
     * below the length, the modulo leaves it unchanged. Index 3 or more goes to the end check.
     */
    void animateIcon(int index) {
        if (index < 0) return;

        if (index < iconBgs.length) {
            currentIndex = index;
            View v = iconBgs[currentIndex % iconBgs.length];
            animator = RotationAnimUtils.startRotation(v);

            // The next frame is posted 5000 ms later through the handler, so onDestroy can cancel
            // it.
            handler.postDelayed(
                    new CarExamineAnimateFrameRunnable(this)
                    , 5000L);
        } else {
            // While the task is still diagnosing, this branch does nothing and posts no further
            // frame.
            if (!diagnoseTask.isDiagnosing()) {
                finishWithError(pendingError, pendingFinish);
            }
        }
    }

    /**
     * The icon rotations are stopped first. If finish is true, the result screen opens and this
     * activity closes. Otherwise a non-null error leaves the screen open behind the alert, and a
     * null error simply closes it.
     */
    void finishWithError(String error, boolean finish) {
        resetIconAnimations();
        if (finish) {
            openResultScreen();
            finish();
        } else if (error != null) {
            showAlert(error);
        } else finish();
    }

    private void openResultScreen() {
        //最终结果的展示
        showDiagnoseScore();
        resetIconAnimations();
        Intent i = new Intent
                (this, CarBreakCodeendActivity.class);
        startActivity(i);
    }

    private void hideIdleViews() {
        diagnoseDescText.setVisibility(View.INVISIBLE);//隐藏1
        carTypeText.setVisibility(View.GONE);//隐藏2
        lastDiagnoseText.setVisibility(View.GONE);//隐藏3
        startButton.setVisibility(View.GONE);//隐藏4
    }

    private void initViews(){
        MyTopBar topBar = TopBarBinder.setupTopBar(
                this,
                R.id.carCondition1_top,
                getString(R.string.diagnose_title));

        topBar.setBackgroundColor(Color.WHITE);


        scoreText = (TextView) findView(R.id.textViewDiagnoseValue);
        diagnoseDescText = (TextView) findView(R.id.textViewDiagnoseValueDescri);

        diagnosingPanel = findView(R.id.diagnoseingPanel);

        carTypeText = (TextView) findView(R.id.textViewCarTypeDescri);
        lastDiagnoseText = (TextView) findView(R.id.textViewLastDiagnoseDescri);
        startButton = findView(R.id.btnDoDiagnose);

        scoreBgImage = (ImageView) findView(R.id.iamgeViewSocreBg);
        iconBg1 = findView(R.id.diagnoseIconBg1);
        iconBg2 = findView(R.id.diagnoseIconBg2);
        iconBg3 = findView(R.id.diagnoseIconBg3);
        iconBgs[0] = iconBg1;
        iconBgs[1] = iconBg2;
        iconBgs[2] = iconBg3;

        // showCarType writes the cached score into scoreText, but the line below then sets the
        // text to "100".
        showCarType();

        ViewGroup.MarginLayoutParams scoreTextLayoutParams =
                (ViewGroup.MarginLayoutParams)
                        scoreText.getLayoutParams();

        // Only the score text's top margin is changed; its other layout parameters are kept.
        scoreTextLayoutParams.topMargin = 0;

        scoreText.setLayoutParams(
                scoreTextLayoutParams
        );

        scoreText.setText("100");

        hideIdleViews();

    }

    private void stopDiagnose() {
        // The step listener is cleared before stopping, so the shared manager no longer holds a
        // listener tied to this activity.
        diagnoseTask.setStepListener(null);
        diagnoseTask.stop(null, false);
    }

    private View findView(int id) {
        return findViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_car_examine_start);
        diagnoseTask = Obd1054DataManager.getInstance();
        diagnoseTask.
                setStepListener(new CarExamineAnimateStepListener(this));
        initViews();
        // Registration happens before the check starts, so score events sent during the run are
        // received.
        EventBus.getDefault().register(this);
        checkConnectionAndStart();
    }

    /**
     * 检查连接和 開始启动
     */
    private void checkConnectionAndStart() {
        MyApplication application = (MyApplication) getApplication();
        boolean bleOk = FirmwareUpgradeManager.
                getInstance().
                isUpgradeEnabled();

        // If the link check fails, a toast is shown and nothing starts; the diagnosing panel stays
        // as the layout sets it.
        if (!bleOk) {
            ToastUtils.showShort(getString(R.string.diagnose_ble_unconnect));
            return;
        }

        int bt = FirmwareUpgradeManager.
                getInstance().
                getObdState();

        // Any OBD state other than 1 stops the start in the same way.
        if (bt != 1) {
            ToastUtils.showShort(getString(R.string.diagnose_obd_unconnect));
            return;
        }

        diagnosingPanel.setVisibility(View.VISIBLE);
        diagnoseTask.start();
    }

    private void resetIconAnimations() {
        RotationAnimUtils.stopRotation(scoreBgImage);
        RotationAnimUtils.stopRotation(iconBg1);
        RotationAnimUtils.stopRotation(iconBg2);
        RotationAnimUtils.stopRotation(iconBg3);
    }

    private void showDiagnoseScore() {
        // The manager's progress is shown as the score, formatted with zero decimal places.
        scoreText.setText("" + NumberFormatUtils.formatDecimal(diagnoseTask.getProgress(), 0));
    }

    private void showCarType() {
        String carType = LocalObdCache.getExamineScore();
        scoreText.setText(carType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The task is stopped, the event subscription removed, pending frames dropped and the
        // running animator cancelled, so none of them act on the destroyed activity.
        stopDiagnose();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        if (animator != null) animator.cancel();
    }

    /**
     * Delivered on the main thread, so the score text can be set directly; only events whose data
     * is true update it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recever1054Event(DiagnoseDataEvent e) {
        if (e != null && e.getData() == true) {
            // 收到1054事件，更新分数
            showDiagnoseScore();
        }
    }
}
