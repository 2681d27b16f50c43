/*
 * Newer landscape game screen with the same sensor, EventBus and theme wiring as
 * GameLandscapeActivity, plus a car image and tree and weiqi animations driven by speed. Each
 * onResume runs refreshUi, which sets a FirmwareUpgradeManager callback and a DrivingDataManager
 * listener, starts the animations when speed is above zero and lights the car only when stopped at
 * a level above zero. Here a Bluetooth break or failure and OBD state changes only update icons;
 * they never leave the screen, while a pitch trigger and a back press do.
 */
package minerix.com.ebat.activities.game;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.activities.spacecup.SpaceCupActivity;
import minerix.com.ebat.bean.InstrumentItemBean;
import minerix.com.ebat.event.BleConnectStateEvent;
import minerix.com.ebat.event.ObdDataRefreshEvent;
import minerix.com.ebat.event.MarkComputeCompleteEvent;
import minerix.com.ebat.event.HardwareConnectStatusEvent;
import minerix.com.ebat.fragment.web.InstrumentFragment;
import minerix.com.ebat.screen_orientation.GetAngleFromSensorControl;
import minerix.com.ebat.service.DrivingDataManager;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.firmware.NetworkChecker;
import minerix.com.ebat.ui.animation.ScaleTranslateAnimator;
import minerix.com.ebat.ui.animation.RepeatTouchBase;
import minerix.com.ebat.ui.helper.ViewFadeAnimator;

public class GameLandscapeNewActivity extends BaseActivity implements GetAngleFromSensorControl.OrientationListener, ViewTreeObserver.OnGlobalLayoutListener {

    private com.zhy.adapter.abslistview.CommonAdapter<InstrumentItemBean> adapter;
    private ArrayList<InstrumentItemBean> instruments;
    private ImageView obdIcon;
    private ImageView bleIcon;
    private TextView tipText;
    private TextView scoreText;
    View landscapeLayout;
    private View leftLayout;
    private ImageView carIcon;
    TextView jiafenText;
    TextView jiafenPromptText;
    private ListView listView;

    /**
     * Package-private; startAnimations starts only the left tree directly, while stopAnimations
     * ends both trees.
     */
    RepeatTouchBase treeRightAnimator;
    private RepeatTouchBase treeLeftAnimator;
    private ScaleTranslateAnimator weiqiLeftAnimator;
    private ScaleTranslateAnimator weiqiRightAnimator;

    /**
     * GameLandscapeNewRefreshTask is a DayNightTheme holding this activity; only its background
     * color is used in applyTheme.
     */
    DayNightTheme themeHelper = new GameLandscapeNewRefreshTask(this);
    private ImageView weiqiRightIcon;
    private ImageView weiqiLeftIcon;
    private ImageView treeRightIcon;
    private ImageView treeLeftIcon;
    /**
     * Package-private and hidden by initViews until something shows it.
     */
    View jiafenLayout;

    final void backToSpaceCup() {
        GetAngleFromSensorControl.getInstance(this).stop();
        GetAngleFromSensorControl.getInstance(this).reset();
        GetAngleFromSensorControl.getInstance(this).setRollEnabled(false);
        GetAngleFromSensorControl.getInstance(this).setPitchEnabled(false);

        Intent spacecupIntent = new Intent(GameLandscapeNewActivity.this, SpaceCupActivity.class);
        spacecupIntent.putExtra("isFromLandscape", true);
        startActivity(spacecupIntent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverMarkComputeCompleteEvent(MarkComputeCompleteEvent event) {
        if (event != null) {
            updateScore();
            loadInstruments();
        }
    }

    private void loadInstruments() {
        // Takes its lines from getSummaryLines with true, not getSummary as the older screen does.
        String[] lines = DrivingDataManager.getInstance().getSummaryLines(this, true);
        if (lines != null) {
            for (int i = 0; i < lines.length; i++) {
                // With fade duration d, lines are posted at 0, d, 2d and so on; empty lines keep
                // their slot but post nothing.
                long delay = ViewFadeAnimator.getDuration() * i;
                postLater(lines[i], delay);
            }
        }
    }

    private boolean postLater(String line, long delay) {
        if (TextUtils.isEmpty(line)) {
            return false;
        }
        // Each non-empty line is handed to a GameLandscapeNewSplitTextRunnable on a Handler for
        // the calling thread's Looper.
        Runnable runnable = new GameLandscapeNewSplitTextRunnable(this, line);
        new Handler().postDelayed(runnable, delay);
        return true;
    }

    @Override
    public void onPitchTriggered() {
        // Ignored while paused or while pitch is disabled on the shared sensor control.
        if (!GetAngleFromSensorControl.getInstance(this).isActive()) {
            return;
        }
        if (!GetAngleFromSensorControl.getInstance(this).isPitchEnabled()) {
            return;
        }
        backToSpaceCup();
    }

    @Override
    public void onRollChanged(int orientation) {
        if (!GetAngleFromSensorControl.getInstance(this).isActive()) {
            return;
        }
        applyOrientation(orientation);
    }

    private void applyOrientation(int orientation) {
        // 2 selects reverse landscape and 1 landscape; other values leave the orientation alone.
        if (orientation == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
        if (orientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onBackPressed() {
        backToSpaceCup();
    }

    @Override
    public void onUpdate() {
        themeHelper.refreshByTime();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_landscape_new);
        initViews();
        GetAngleFromSensorControl.getInstance(this).addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GetAngleFromSensorControl.getInstance(this).removeListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Removes itself on the first layout pass, so this callback runs once and does nothing
        // more.
        treeLeftIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //必须要调用该setIntent()方法将启动该Activity的Intent对象重新设置
        setIntent(intent);
        //或者直接设置传递的Intent参数
        getIntent().putExtras(intent);
        // -1 when the extra is missing, which applyOrientation ignores.
        int orientation = getIntent().getIntExtra("orientation", -1);
        applyOrientation(orientation);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the register in onResume, so events are handled only while the screen is in
        // the foreground.
        EventBus.getDefault().unregister(this);
        GetAngleFromSensorControl.getInstance(this).setActive(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        refreshUi();
        GetAngleFromSensorControl.getInstance(this).setActive(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerBleConnectState(BleConnectStateEvent event) {
        if (event != null) {
            // Bluetooth changes only swap the icon; unlike the older screen, this one does not
            // leave.
            switch (event.getData()) {
                case CONNECTED:
                    setBleIcon(true);
                    break;
                case BREAK:
                case FAILD:
                    setBleIcon(false);
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverHardwareConnectStatusEvent(HardwareConnectStatusEvent event) {
        if (event != null) {
            if (event.getData() != null) {
                // Only the OBD icon is updated; an OBD state other than 1 does not leave the
                // screen.
                updateObdIcon();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenterObdDataRefresh(ObdDataRefreshEvent event) {
        if (event != null) {
            Boolean notify = event.getData();
            if (notify) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void refreshUi() {
        // A new callback object is set on every resume.
        FirmwareUpgradeManager.getInstance().setCallback(new GameLandscapeNewBleListener(this));
        updateScore();
        instruments.clear();
        instruments.addAll(InstrumentFragment.getInstrumentItems());
        applyTheme();
        themeHelper.refreshByTime();
        updateObdIcon();
        setBleIcon(NetworkChecker.isAvailable());
        // Speed and level are read once here to draw the initial state; the listener set below
        // receives later changes.
        float speed = DrivingDataManager.getInstance().getCurrentSpeed();
        int level = DrivingDataManager.getInstance().getCurrentLevel();
        startAnimations(speed);
        updateCarBackground(speed, level);

        // Set last, after the initial animations and car background are in place.
        DrivingDataManager.getInstance().setListener(new GameLandscapeNewSensorListener(this));
    }

    private void updateScore() {
        scoreText.setText(DrivingDataManager.getInstance().getScore());
    }

    private void updateObdIcon() {
        if (FirmwareUpgradeManager.getInstance().getObdState() == 1) {
            obdIcon.setImageResource(R.drawable.ic_hobd_blue);
        } else {
            obdIcon.setImageResource(R.drawable.ic_hobd_close);
        }
    }

    final void applyTheme() {
        // Only the background is themed here; tip text keeps its layout color, unlike the older
        // screen.
        landscapeLayout.setBackgroundColor(themeHelper.getBackgroundColor());
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        View iv_back = findViewById(R.id.game_landscape_iv_back);
        iv_back.setOnClickListener(new GameLandscapeNewClickListener(this));

        landscapeLayout = findViewById(R.id.game_landscape_ll);
        leftLayout = findViewById(R.id.game_landscape_left_rl);
        carIcon = (ImageView) findViewById(R.id.game_landscape_new_iv_car);
        jiafenText = (TextView) findViewById(R.id.game_landscape_tv_jiafen);
        jiafenPromptText = (TextView) findViewById(R.id.game_landscape_tv_jiafen_prompt);
        scoreText = (TextView) findViewById(R.id.game_landscape_tv_score);

        obdIcon = (ImageView) findViewById(R.id.game_landscape_iv_obd);
        bleIcon = (ImageView) findViewById(R.id.game_landscape_iv_ble);
        tipText = (TextView) findViewById(R.id.game_landscape_tv_tip);

        listView = (ListView) findViewById(R.id.game_landscape_lv);
        instruments = new ArrayList<>();
        adapter = new GameLandscapeNewListAdapter(this, this, R.layout.game_landscape_list_item, instruments);
        listView.setAdapter(adapter);


        //树动画（树动画即树叶）
        treeLeftIcon = (ImageView) findViewById(R.id.tree_iv_left);
        treeRightIcon = (ImageView) findViewById(R.id.tree_iv_right);
        weiqiLeftIcon = (ImageView) findViewById(R.id.iv_weiqi_left);
        weiqiRightIcon = (ImageView) findViewById(R.id.iv_weiqi_right);
        jiafenLayout = findViewById(R.id.game_landscape_rl_jiafen);
        // Trees and the jiafen layout are GONE and take no space, while the weiqi icons are
        // INVISIBLE and keep their place.
        treeLeftIcon.setVisibility(View.GONE);
        treeRightIcon.setVisibility(View.GONE);
        weiqiLeftIcon.setVisibility(View.INVISIBLE);
        weiqiRightIcon.setVisibility(View.INVISIBLE);
        jiafenLayout.setVisibility(View.GONE);

        // Left and right trees use different RepeatTouchBase subclasses, both bound to this
        // activity with 0 as the third argument.
        treeLeftAnimator = new GameLandscapeNewRepeatTouch(this, treeLeftIcon, 0);
        treeRightAnimator = new GameLandscapeNewRepeatTouchAlt(this, treeRightIcon, 0);
        weiqiLeftAnimator = new ScaleTranslateAnimator(weiqiLeftIcon);
        weiqiRightAnimator = new ScaleTranslateAnimator(weiqiRightIcon);

        // Registered once here and removed in onGlobalLayout.
        treeLeftIcon.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void setBleIcon(boolean isBleConnected) {
        if (isBleConnected) {
            bleIcon.setImageResource(R.drawable.ic_hblueteeth_blue);
        } else {
            bleIcon.setImageResource(R.drawable.ic_hblueteeth_close);
        }
    }

    void updateCarBackground(float speed, int level) {
        /**
         * 奖分等级只在汽车停止时才有亮灯
         */
        if (speed == 0 && level > 0) {
            // Speed 0 at level 2 shows car_bright; speed 0 at level 0, or any speed above 0, shows
            // car_black.
            carIcon.setBackgroundResource(R.drawable.car_bright);
        } else {
            carIcon.setBackgroundResource(R.drawable.car_black);
        }

    }

    /**
     * 树叶、微旗的动画开启
     * 动画开启的条件，车辆开始运动即速度>0
     */
    void startAnimations(float speed) {
        // Only a positive speed starts anything; GameLandscapeNewRefreshRunnable is posted 1000 ms
        // after the left tree starts, and a speed of 0 does nothing here.
        if (speed > 0) {
            treeLeftAnimator.start();
            Handler handler = new Handler();
            Runnable r = new GameLandscapeNewRefreshRunnable(this);
            handler.postDelayed(r, 1000);

            weiqiLeftAnimator.start();
            weiqiRightAnimator.start();
        }
    }

    /**
     * 树叶、微旗的动画结束
     * 动画结束的条件，车辆停止运动即速度=0
     */
    void stopAnimations(float speed) {
        // Only an exact speed of 0 stops anything; both trees end and both weiqi animators are
        // cancelled, while any other speed leaves them running.
        if (speed == 0) {
            treeLeftAnimator.endAnimators();
            treeRightAnimator.endAnimators();
            weiqiLeftAnimator.cancel();
            weiqiRightAnimator.cancel();
        }
    }
}
