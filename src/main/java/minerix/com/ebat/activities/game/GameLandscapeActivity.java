/*
 * Landscape game screen showing the driving score, an instrument list, OBD and Bluetooth icons and
 * timed summary lines, colored by a DayNightTheme subclass. It adds itself to the shared
 * GetAngleFromSensorControl in onCreate. In onResume it joins EventBus and switches the sensor
 * control active; in onPause it leaves EventBus and switches it inactive. Roll changes flip
 * between landscape and reverse landscape. A pitch trigger, back press, Bluetooth break or
 * failure, or an OBD state other than 1 all return to SpaceCupActivity.
 */
package minerix.com.ebat.activities.game;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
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
import minerix.com.ebat.ui.helper.ViewFadeAnimator;

public class GameLandscapeActivity extends BaseActivity implements GetAngleFromSensorControl.OrientationListener {

    /**
     * Shows the instruments list below; rows refresh only through notifyDataSetChanged.
     */
    private com.zhy.adapter.abslistview.CommonAdapter<InstrumentItemBean> adapter;
    private ArrayList<InstrumentItemBean> instruments;
    private ImageView obdIcon;
    private ImageView bleIcon;
    private TextView tipText;
    private TextView scoreText;
    /**
     * Package-private, so other classes in this package can reach it.
     */
    View landscapeLayout;
    private View leftLayout;
    TextView jiafenText;
    private ListView listView;
    /**
     * GameLandscapeRefreshTask is a DayNightTheme holding this activity; its colors are read in
     * applyTheme.
     */
    DayNightTheme themeHelper = new GameLandscapeRefreshTask(this);

    final void backToSpaceCup() {
        // The sensor control is a shared instance, so it is stopped, reset and has roll and pitch
        // turned off before SpaceCupActivity starts.
        GetAngleFromSensorControl.getInstance(this).stop();
        GetAngleFromSensorControl.getInstance(this).reset();
        GetAngleFromSensorControl.getInstance(this).setRollEnabled(false);
        GetAngleFromSensorControl.getInstance(this).setPitchEnabled(false);

        Intent spacecupIntent = new Intent(GameLandscapeActivity.this, SpaceCupActivity.class);
        // The extra marks the landscape origin; finish is not called, so this activity stays on
        // the back stack.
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

    /**
     * 逐条延时显示汇总文本
     */
    private void loadInstruments() {
        String[] lines = DrivingDataManager.getInstance().getSummary(this);
        if (lines != null) {
            for (int i = 0; i < lines.length; i++) {
                // Delays grow with the index: with fade duration d, three lines are posted at 0, d
                // and 2d.
                long delay = ViewFadeAnimator.getDuration() * i;
                postLater(lines[i], delay);
            }
        }
    }

    private boolean postLater(String line, long delay) {
        // A null or empty line is skipped, but its time slot stays empty because the delay comes
        // from the index.
        if (TextUtils.isEmpty(line)) {
            return false;
        }
        Runnable runnable = new GameLandscapeTextRunnable(this, line);
        // A fresh Handler on the calling thread's Looper; here that is the main thread, since the
        // subscriber runs in MAIN mode.
        new Handler().postDelayed(runnable, delay);
        return true;
    }

    @Override
    public void onPitchTriggered() {
        // Pitch is ignored while the screen is paused (setActive(false)) or while pitch is
        // disabled.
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
        // 2 selects reverse landscape and 1 landscape; any other value, such as the -1 default
        // from onNewIntent, changes nothing.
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
        // Each sensor update re-checks the clock, so the theme switches at 06:00 and 18:00 while
        // the screen is open.
        themeHelper.refreshByTime();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_landscape);
        initViews();
        // Added once per creation and removed in onDestroy.
        GetAngleFromSensorControl.getInstance(this).addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GetAngleFromSensorControl.getInstance(this).removeListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The new intent becomes the current one; its orientation extra defaults to -1, which
        // leaves the orientation unchanged.
        getIntent().putExtras(intent);
        int orientation = getIntent().getIntExtra("orientation", -1);
        applyOrientation(orientation);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // EventBus is left here and joined in onResume, so the subscribers below only run while
        // the screen is in the foreground.
        EventBus.getDefault().unregister(this);
        GetAngleFromSensorControl.getInstance(this).setActive(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        refreshUi();
        // refreshUi runs before the sensor control is activated, so the views are filled before
        // any roll or pitch callback is handled.
        GetAngleFromSensorControl.getInstance(this).setActive(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerBleConnectState(BleConnectStateEvent event) {
        if (event != null) {
            switch (event.getData()) {
                case CONNECTED:
                    bleIcon.setImageResource(R.drawable.ic_hblueteeth);
                    break;
                case BREAK:
                case FAILD:
                    bleIcon.setImageResource(R.drawable.ic_hblueteeth_close);
                    // Both BREAK and FAILD close the icon and leave the screen.
                    backToSpaceCup();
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
                updateObdIcon();
                // OBD state 1 counts as connected; any other value leaves the screen.
                if (FirmwareUpgradeManager.getInstance().getObdState() != 1) {
                    backToSpaceCup();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenterObdDataRefresh(ObdDataRefreshEvent event) {
        if (event != null) {
            Boolean notify = event.getData();
            // Only a true flag redraws the rows.
            if (notify) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void refreshUi() {
        updateScore();
        // The adapter holds this same list, so clearing and refilling it in place is enough for
        // notifyDataSetChanged in applyTheme to show the new items.
        instruments.clear();
        instruments.addAll(InstrumentFragment.getInstrumentItems());
        applyTheme();
        // applyTheme first draws the stored colors; refreshByTime may then switch mode and redraw
        // through onThemeChanged.
        themeHelper.refreshByTime();
        updateObdIcon();

        // The Bluetooth icon follows NetworkChecker.isAvailable on each resume.
        if (NetworkChecker.isAvailable()) {
            bleIcon.setImageResource(R.drawable.ic_hblueteeth);
        } else {
            bleIcon.setImageResource(R.drawable.ic_hblueteeth_close);
        }
    }

    private void updateScore() {
        scoreText.setText(DrivingDataManager.getInstance().getScore());
    }

    private void updateObdIcon() {
        if (FirmwareUpgradeManager.getInstance().getObdState() == 1) {
            obdIcon.setImageResource(R.drawable.ic_hobd);
        } else {
            obdIcon.setImageResource(R.drawable.ic_hobd_close);
        }
    }

    final void applyTheme() {
        // Only the layout background and tip text take theme colors; notifyDataSetChanged redraws
        // the rows, which the adapter builds with this activity.
        landscapeLayout.setBackgroundColor(themeHelper.getBackgroundColor());
        tipText.setTextColor(themeHelper.getTextColor());
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        View iv_back = findViewById(R.id.game_landscape_iv_back);
        iv_back.setOnClickListener(new GameLandscapeClickListener(this));

        landscapeLayout = findViewById(R.id.game_landscape_ll);
        leftLayout = findViewById(R.id.game_landscape_left_rl);
        jiafenText = (TextView) findViewById(R.id.game_landscape_tv_jiafen);
        scoreText = (TextView) findViewById(R.id.game_landscape_tv_score);

        obdIcon = (ImageView) findViewById(R.id.game_landscape_iv_obd);
        bleIcon = (ImageView) findViewById(R.id.game_landscape_iv_ble);
        tipText = (TextView) findViewById(R.id.game_landscape_tv_tip);

        listView = (ListView) findViewById(R.id.game_landscape_lv);
        instruments = new ArrayList<>();
        // The activity is passed twice, once as the context and once as the activity the adapter
        // reads from.
        adapter = new GameLandscapeListAdapter(this, this, R.layout.game_landscape_list_item, instruments);
        listView.setAdapter(adapter);
    }
}
