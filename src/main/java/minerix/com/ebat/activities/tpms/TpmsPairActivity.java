/*
 * Drives a four-wheel tyre-pressure sensor pairing screen over Bluetooth and lets the user adjust
 * and save the low-pressure, high-pressure and temperature alarm limits. Selecting the pair radio
 * button checks the link, shows a 120-second countdown HUD and sends pairing commands through
 * writeToDevice. Incoming pair events are stored by wheel position in tyreIdPostion and drawn by
 * updateTyreViews. Each +/- button stages a candidate value through stageSettings and
 * isValidSettings into apValues, and the save button sends apValues as one frame guarded by a
 * five-second timeout HUD. EventBus subscribers react to link state, setting data and save
 * results, and all timed work runs as Runnables on the shared main-thread handler.
 */
package minerix.com.ebat.activities.tpms;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.commonmodule.ui.view.MyTopBar;
import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.activities.update.BleUpdateActivity;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.PreferenceSettingBean;
import minerix.com.ebat.bean.TyreInfoBean;
import minerix.com.ebat.event.BleConnectStateEvent;
import minerix.com.ebat.event.TyrePairDataEvent;
import minerix.com.ebat.event.PreferenceSettingEvent;
import minerix.com.ebat.event.TpmsSettingResultEvent;
import minerix.com.ebat.callback.StateNotifier;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.ble.BlePreferenceKeys;
import minerix.com.ebat.service.protocol.TyrePressureHandler;
import minerix.com.ebat.ui.kprogresshud.KProgressHUD;
import minerix.com.ebat.utils.CommandCodes;
import minerix.com.ebat.utils.DecimalMath;
import minerix.com.ebat.utils.NumberFormatter;
import minerix.com.ebat.utils.PacketEncoder;

/**
 * 胎压配对页面
 */
@Deprecated
public class TpmsPairActivity extends BaseActivity implements
        StateNotifier.ChangeEvent {
    /**
     * Static, so it is shared by every instance; set from PreferenceSettingEvent data and cleared
     * on any link state change. The unit listener redraws the alarm limits from it only while it
     * is non-null.
     */
    static PreferenceSettingBean settingBean;
    protected TextView topDescri;
    protected TextView bottomDescri;
    protected RadioGroup bottomRadioGroup;
    protected RadioGroup carConditionGroup;
    protected View rightFrontTyreView;
    protected View leftFrontTyreView;
    protected View leftBackTyreView;
    protected View rightBackTyreView;
    protected View leftFrontTyreTip, rightFrontTyreTipView, leftBackTyreTip, rightBackTyreTip;
    protected TextView leftFrontApValue;
    protected TextView leftFrontTpValue;
    protected TextView leftBackApValue;
    protected TextView leftBackTpValue;
    protected TextView rightBackApValue;
    protected TextView rightBackTpValue;
    protected TextView rightFrontApValue;
    protected TextView rightFrontTpValue;
    View mainContent;
    View settingImage;
    View saveButton;
    //save
    private KProgressHUD saveHud;
    private View leftFrontPanel;
    private View leftBackPanel;
    private View rightBackPanel;
    private View rightFrontPanel;
    private TextView lowAirText;
    private TextView highAirText;
    private TextView tpText;
    private View addLowAirButton, subLowAirButton, addHighAirButton, subHighAirButton;
    private View addTpButton;
    private View subTpButton;
    private TextView noneDescri1Text;
    private TextView noneDescri2Text;
    private String noneDescri1Template;
    private String noneDescri2Template;
    private boolean isFindView;
    MyTopBar topBar;
    private ObjectAnimator alphaEvaluto;
    KProgressHUD pairHud;
    int selectedRadioId = R.id.radioBtnPair;
    boolean isPairStart = false;
    /**
     * Wheel position (1 to 4, as read by updateTyreViews) to the last sensor reported there;
     * reciverPairData keeps each sensor id in at most one position.
     */
    HashMap<Integer, TyreInfoBean> tyreIdPostion = new HashMap<Integer, TyreInfoBean>();
    /**
     * Checked id of the unit radio group (bar, psi or kpa), persisted under tpmsApUnitKey;
     * setAirValueText and updateTyreItem choose their conversion from it.
     */
    int tpUnitId = R.id.unitBar;
    /**
     * Selects a per-wheel message in updateTyreItem for values 1 to 4; the initial -1 matches no
     * case.
     */
    byte flag = -1;
    /**
     * Created on the thread that builds the activity, so every task posted here, including those
     * posted from the background subscriber and worker thread, runs on the main thread.
     */
    Handler handler = new Handler();
    /**
     * Seconds left on the pairing countdown; startCountdown resets it to 120.
     */
    int others = 120;
    /**
     * Format with one %s for the seconds left; onCreate replaces it with the localized string, and
     * startCountdown appends it to formatDescri.
     */
    String paringDescri = "(%ss)";
    /**
     * Staged alarm values in save order: [0] high pressure, [1] low pressure, [2] temperature byte
     * (displayed value + 50). They stay zero until stageSettings accepts a change.
     */
    byte[] apValues = new byte[3];
    /**
     * Run counter for pairProgressTask; startPairProgress resets it to 0.
     */
    int p = 0;
    Runnable pairProgressTask = new Runnable() {
        @Override
        public void run() {
            // Removing any queued copy first keeps only one pending run, even if the task is
            // posted again while waiting.
            handler.removeCallbacks(pairProgressTask);
            // Runs three times: now, after 5 s and after 10 s. Only the first run (p == 0) writes
            // cmd6611; the run at p == 1 just schedules the last one, and at p == 2 nothing is
            // scheduled, so the chain ends.
            if (p == 0) {
                handler.postDelayed(this, 1000 * 5);
                writeToDevice(CommandCodes.cmd6611);
            } else if (p == 1) {
                handler.postDelayed(this, 1000 * 5);
            }
            p++;
        }
    };
    /**
     * Posted by runResultAction after a successful save; clears the pairing flag and sends
     * cmd6611.
     */
    private Runnable showResultData = new Runnable() {
        @Override
        public void run() {
            isPairStart = false;
            writeToDevice(CommandCodes.cmd6611);
        }
    };
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.addLowAirValue:
                    adjustLowAir(true);
                    break;
                case R.id.subLowAirWarn:
                    adjustLowAir(false);
                    break;
                case R.id.addHigAirValue:
                    adjustHighAir(true);
                    break;
                case R.id.subHigAirWarn:
                    adjustHighAir(false);
                    break;
                case R.id.addTpValue:
                    adjustTpValue(true);
                    break;
                case R.id.subTpWarn:
                    adjustTpValue(false);
                    break;
                case R.id.leftFrontTyrePanal:
                    // The four tyre panels are refused with a toast while the blink animation
                    // runs; cancelAlphaAnimation leaves the animator stopped, so taps work again
                    // afterwards.
                    if (alphaEvaluto != null && alphaEvaluto.isStarted()) {
                        ToastUtils.showShort(R.string.descri_dlgTpmsDetailTitle);
                        return;
                    }
                    new TyreClickListener(TpmsPairActivity.this).onClick(v);
                    break;
                case R.id.leftBackTyrePanal:
                    if (alphaEvaluto != null && alphaEvaluto.isStarted()) {
                        ToastUtils.showShort(R.string.descri_dlgTpmsDetailTitle);
                        return;
                    }
                    new TyreClickListener(TpmsPairActivity.this).onClick(v);
                    break;
                case R.id.rightFrontTyrePanal:
                    if (alphaEvaluto != null && alphaEvaluto.isStarted()) {
                        ToastUtils.showShort(R.string.descri_dlgTpmsDetailTitle);
                        return;
                    }
                    new TyreClickListener(TpmsPairActivity.this).onClick(v);
                    break;
                case R.id.rightBackTyrePanal:
                    if (alphaEvaluto != null && alphaEvaluto.isStarted()) {
                        ToastUtils.showShort(R.string.descri_dlgTpmsDetailTitle);
                        return;
                    }
                    new TyreClickListener(TpmsPairActivity.this).onClick(v);
                    break;
                case R.id.saveTpmsSettingBtn:
                    // stageSettings sets this tag to true. If the tag is still unset the save goes
                    // ahead with apValues, which start as zeros and then fail isValidSettings with
                    // its toasts.
                    if (v.getTag() instanceof Boolean && !((Boolean) v.getTag())) {
                        return;
                    }
                    saveSettings(apValues[0], apValues[1], apValues[2]);
                    break;

            }
        }
    };
    /**
     * Prefix put before paringDescri in the countdown label; startCountdown replaces it only when
     * given a non-null hint, so a null hint reuses the last one.
     */
    String formatDescri = "";
    /**
     * Ticks once a second. At 0 it closes the HUD and shows the time-out text.
     */
    private Runnable others_task = new CountdownTask(this);
    /**
     * Five seconds after showSaveHud, if no result has closed the HUD yet, this closes it, puts
     * back the cached settings so the staged values shown are replaced, and reports failure.
     */
    private Runnable showSaveTimeoutTask = new Runnable() {

        @Override
        public void run() {
            if (saveHud.isShowing()) {
                saveHud.dismiss();
                applySetting(TyrePressureHandler.getPreferenceSetting());
                ToastUtils.showShort(R.string.save_fail);
            }
        }
    };

    /**
     * Must run before initViews and before any subscriber draws, since every view field is null
     * until here; isFindView records that it has run.
     */
    private void findViews() {
        mainContent = findView(R.id.tpmsMainContent);
        settingImage = findView(R.id.imageViewSetting);
        carConditionGroup = (RadioGroup) findView(R.id.carCondition_rg);
        leftBackTyreView = findView(R.id.leftBackTyre);
        leftFrontTyreView = findView(R.id.leftFrontTyre);
        rightBackTyreView = findView(R.id.rightBackTyre);
        rightFrontTyreView = findView(R.id.rightFrontTyre);
        leftBackTyreTip = findView(R.id.leftBackTyreTip);
        leftFrontTyreTip = findView(R.id.leftFrontTyreTip);
        rightBackTyreTip = findView(R.id.rightBackTyreTip);
        rightFrontTyreTipView = findView(R.id.rightFrontTyreTip);
        leftFrontApValue = (TextView) findView(R.id.leftFrontTyreApValue);
        leftFrontTpValue = (TextView) findView(R.id.leftFrontTyreTpValue);
        leftBackApValue = (TextView) findView(R.id.leftBackTyreApValue);
        leftBackTpValue = (TextView) findView(R.id.leftBackTyreTpValue);
        rightBackApValue = (TextView) findView(R.id.rightBackTyreApValue);
        rightBackTpValue = (TextView) findView(R.id.rightBackTyreTpValue);
        rightFrontApValue = (TextView) findView(R.id.rightFrontTyreApValue);
        rightFrontTpValue = (TextView) findView(R.id.rightFrontTyreTpValue);
        topDescri = (TextView) findView(R.id.topTpmsDescri);
        bottomDescri = (TextView) findView(R.id.bottomTpmsDescri);
        bottomRadioGroup = (RadioGroup) findView(R.id.radioGroupBottom);
        leftFrontPanel = findView(R.id.leftFrontTyrePanal);
        leftBackPanel = findView(R.id.leftBackTyrePanal);
        rightBackPanel = findView(R.id.rightBackTyrePanal);
        rightFrontPanel = findView(R.id.rightFrontTyrePanal);
        addLowAirButton = findView(R.id.addLowAirValue);
        subLowAirButton = findView(R.id.subLowAirWarn);
        addHighAirButton = findView(R.id.addHigAirValue);
        subHighAirButton = findView(R.id.subHigAirWarn);
        addTpButton = findView(R.id.addTpValue);
        subTpButton = findView(R.id.subTpWarn);
        lowAirText = (TextView) findView(R.id.subLowAirValue);
        highAirText = (TextView) findView(R.id.subHigAirValue);
        tpText = (TextView) findView(R.id.subTpValue);
        noneDescri1Text = (TextView) findView(R.id.none_descri1);
        noneDescri2Text = (TextView) findView(R.id.none_descri2);
        // The layout's hint texts hold a %s for the unit name; keeping the raw templates lets the
        // unit listener re-format them any number of times.
        noneDescri1Template = noneDescri1Text.getText().toString();
        noneDescri2Template = noneDescri2Text.getText().toString();
        //save button
        saveButton = findView(R.id.saveTpmsSettingBtn);
        isFindView = true;
    }

    /**
     * Builds the save HUD once and reuses it; it cannot be cancelled by the user, so it closes
     * only by result, timeout, back press or onDestroy.
     */
    private void initSaveHud() {
        if (saveHud == null) {
            saveHud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(getString(R.string.save_setting_ing)).setCancellable(false).setAutoDismiss(true)
                    .setDimAmount(0.5f);
        }
    }

    /**
     * The timeout is armed only when the HUD was not already showing, so a second save tap while
     * waiting neither re-shows it nor pushes the deadline back.
     */
    private void showSaveHud() {
        initSaveHud();
        if (saveHud != null && !saveHud.isShowing()) {
            saveHud.show();
            if (handler != null) {
                handler.removeCallbacks(showSaveTimeoutTask);
                handler.postDelayed(showSaveTimeoutTask, 1000 * 5);
            }
        }
    }

    /**
     * ObjectAnimator.cancel stops at the current alpha, so the target is set back to full opacity
     * by hand; otherwise a cancelled blink could leave a wheel half transparent.
     */
    final void cancelAlphaAnimation() {
        if (alphaEvaluto != null) {
            alphaEvaluto.cancel();
            Object targetObject = alphaEvaluto.getTarget();
            if (targetObject instanceof View) {
                ((View) targetObject).setAlpha(1.0f);
            }
        }
    }

    /**
     * Beyond stopping the blink, sends cmd66FF once if a pairing was flagged as running, and
     * clears the flag first so repeated calls send nothing more.
     */
    final void resetAnimationState() {
        cancelAlphaAnimation();
        if (isPairStart) {
            isPairStart = false;
            writeToDevice(CommandCodes.cmd66FF);
        }
    }
    /**
     * Restarts the cmd6611 schedule from its first step, dropping any run still queued from a
     * previous pairing.
     */
    final void startPairProgress() {
        handler.removeCallbacks(pairProgressTask);
        p = 0;
        handler.post(pairProgressTask);
    }

    /**
     * Wires both radio groups and every button. The order matters: the unit group is restored
     * before the pair button is checked, because checking it starts the countdown and pairing
     * commands.
     */
    private void initViews() {
        topBar = TopBarBinder.setupTopBar(this, R.id.tirePressure_top, getString(R.string.tpms_descri_pair_title));
        topBar.apply();
        bottomRadioGroup.setVisibility(View.VISIBLE);
        findViewById(R.id.readioBtnSetting).setVisibility(View.VISIBLE);
        bottomRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group,
                                                 int checkedId) {
                        // Called before the switch for every checked id.
                        new PairModeChangeListener(TpmsPairActivity.this).onCheckedChanged(group, checkedId);
                        switch (checkedId) {
                            case R.id.radioBtnPair:
                                // On pair: show the countdown, stop any previous pairing (cmd66FF
                                // if one was flagged), send cmd66E1, then start the cmd6611
                                // schedule. If the link is not ready, isBleReady has already shown
                                // why, and the HUD is closed instead.
                                if (isBleReady()) {
                                    startCountdown(getString(R.string.tpms_pair_descri));
                                    resetAnimationState();
                                    writeToDevice(CommandCodes.cmd66E1);
                                    startPairProgress();
                                } else {
                                    dismissPairHud(true);
                                }
                                break;
                            case R.id.readioBtnSetting:
                                dismissPairHud(false);
                                break;
                        }
                    }
                });
        carConditionGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group,
                                                 int checkedId) {
                        // Saved as soon as it changes, so the next launch reopens in the same
                        // unit.
                        tpUnitId = checkedId;
                        SPUtils.getInstance().put(BlePreferenceKeys.tpmsApUnitKey, tpUnitId);
                        switch (checkedId) {
                            case R.id.unitBar:
                                noneDescri1Text.setText(String.format(
                                        noneDescri1Template, "Bar"));
                                noneDescri2Text.setText(String.format(
                                        noneDescri2Template, "Bar"));
                                // For each unit, the limits are redrawn only when settingBean
                                // holds device data; otherwise the texts keep their previous unit
                                // until the next applySetting.
                                if (settingBean != null) {
                                    setAirValueText(settingBean.getMinAirValue(),
                                            true);
                                    setAirValueText(settingBean.getMaxAirValue(),
                                            false);
                                }
                                break;
                            case R.id.unitPsi:
                                noneDescri1Text.setText(String.format(
                                        noneDescri1Template, "Psi"));
                                noneDescri2Text.setText(String.format(
                                        noneDescri2Template, "Psi"));
                                if (settingBean != null) {
                                    setAirValueText(
                                            settingBean.getMinAirValue(),
                                            true);
                                    setAirValueText(
                                            settingBean.getMaxAirValue(),
                                            false);
                                }
                                break;
                            case R.id.unitKpa:
                                noneDescri1Text.setText(String.format(
                                        noneDescri1Template, "kpa"));
                                noneDescri2Text.setText(String.format(
                                        noneDescri2Template, "kpa"));
                                if (settingBean != null) {
                                    setAirValueText(settingBean.getMinAirValue(),
                                            true);
                                    setAirValueText(settingBean.getMaxAirValue(),
                                            false);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
        // Defaults to bar when nothing is stored. RadioGroup.check calls the listener only when
        // the checked id changes; the branches below then format the current text of both hints
        // with the matching unit name.
        int savedUnitId = SPUtils.getInstance().getInt(BlePreferenceKeys.tpmsApUnitKey, R.id.unitBar);
        carConditionGroup.check(savedUnitId);
        bottomRadioGroup.check(R.id.radioBtnPair);
        if (savedUnitId == R.id.unitBar) {
            noneDescri1Text
                    .setText(String.format(noneDescri1Text.getText().toString(),
                            "Bar"));
            noneDescri2Text
                    .setText(String.format(noneDescri2Text.getText().toString(),
                            "Bar"));
        } else if (savedUnitId == R.id.unitPsi) {
            noneDescri1Text
                    .setText(String.format(noneDescri1Text.getText().toString(),
                            "Psi"));
            noneDescri2Text
                    .setText(String.format(noneDescri2Text.getText().toString(),
                            "Psi"));

        } else {
            noneDescri1Text
                    .setText(String.format(noneDescri1Text.getText().toString(),
                            "kpa"));
            noneDescri2Text
                    .setText(String.format(noneDescri2Text.getText().toString(),
                            "kpa"));
        }
        // One listener serves all panels and buttons and branches on the view id.
        leftFrontPanel.setOnClickListener(buttonClickListener);
        leftBackPanel.setOnClickListener(buttonClickListener);
        rightBackPanel.setOnClickListener(buttonClickListener);
        rightFrontPanel.setOnClickListener(buttonClickListener);
        addLowAirButton.setOnClickListener(buttonClickListener);
        subLowAirButton.setOnClickListener(buttonClickListener);
        addHighAirButton.setOnClickListener(buttonClickListener);
        subHighAirButton.setOnClickListener(buttonClickListener);
        addTpButton.setOnClickListener(buttonClickListener);
        subTpButton.setOnClickListener(buttonClickListener);
        saveButton.setOnClickListener(buttonClickListener);
    }

    /**
     * Every connection state drops the cached settingBean, so limits are not redrawn from data of
     * an earlier link; only failure or a broken link also stops pairing and sends the stop
     * command.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerBleConnectState(BleConnectStateEvent event) {
        if (event != null) {
            switch (event.getData()) {
                case CONNECTTING:
                    settingBean = null;
                    break;
                case SUCCESS:
                    settingBean = null;
                    break;
                case FAILD:
                case BREAK:
                    settingBean = null;
                    dismissPairHud(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Back closes the pair HUD and stops pairing first, then closes the save HUD; only when
     * neither was showing does the activity handle it.
     */
    @Override
    public void onBackPressed() {
        if (pairHud.isShowing()) {
            dismissPairHud(true);
        } else {
            if (hideSaveHudIfShowing()) {
                return;
            }
            super.onBackPressed();
        }
    }

    /**
     * The HUD must exist before initViews, since checking the pair button there calls
     * startCountdown, which reads pairHud.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tpms_common_layout);
        findViews();
        EventBus.getDefault().register(this);
        // Read before the HUD label is first formatted, so the localized format replaces the
        // "(%ss)" default.
        paringDescri = getString(R.string.tyre_pairing_descri);
        // Auto-dismiss is off, so the HUD closes only through dismissPairHud; its first label
        // shows p, which is 0 here.
        pairHud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(String.format(paringDescri, p + "")).setAutoDismiss(false).setDimAmount(0.5f);
        // While the dialog is showing it gets the key events instead of the activity, so back is
        // caught here as well as in onKeyDown.
        pairHud.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && pairHud.isShowing()) {
                    dismissPairHud(true);
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Last: checking the pair button in initViews starts the countdown on pairHud.
        initViews();
    }


    /**
     * Unregisters first so no event reaches views being torn down, then stops pairing (cmd66FF if
     * flagged), the countdown and the save timeout.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        resetAnimationState();
        dismissPairHud(true);
        hideSaveHudIfShowing();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && pairHud.isShowing()) {
            dismissPairHud(true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Runs each time the screen becomes visible, so the device's cached limits replace any staged
     * but unsaved values shown.
     */
    @Override
    protected void onStart() {
        super.onStart();
        PreferenceSettingBean cacheSettingBean = TyrePressureHandler
                .getPreferenceSetting();
        applySetting(cacheSettingBean);
    }


    /**
     * Stops only the pairing schedule and the delayed result command; the countdown and save
     * timeout keep running until their HUDs close.
     */
    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(pairProgressTask);
        handler.removeCallbacks(showResultData);
    }

    /**
     * Any pair event closes the countdown HUD without sending the stop command.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverPairData(TyrePairDataEvent<TyreInfoBean> event) {
        dismissPairHud(false);
        if (event != null) {
            TyreInfoBean tyreInfoBean = event.getData();
            if (tyreInfoBean != null) {
                // Sends cmd66F2 and zhendong03 for every non-null report, including those that are
                // not stored below.
                startPairDataThread();
                // Only reports with a non-zero position and function id 102 are stored.
                if (tyreInfoBean.getTyrePosition() != 0
                        && tyreInfoBean.getFunId() == 102) {
                    // A sensor already stored under another position is removed first. Example:
                    // sensor A stored at 1, then reported at 3, leaves only {3: A}, so the map
                    // size stays 1. A different sensor at the same position just overwrites the
                    // old entry.
                    Set<Integer> keySet = tyreIdPostion.keySet();
                    if (keySet != null) {
                        Iterator<Integer> iterator = keySet.iterator();
                        int pos = -1;
                        while (iterator.hasNext()) {
                            int value = iterator.next();
                            TyreInfoBean tyreBean = tyreIdPostion.get(value);
                            if (tyreBean != null) {
                                if (tyreBean.getTyreSensorId().equals(
                                        tyreInfoBean.getTyreSensorId())) {
                                    pos = value;
                                    break;
                                }
                            }
                        }
                        if (pos != -1) {
                            tyreIdPostion.remove(pos);
                        }
                    }
                    tyreIdPostion.put(tyreInfoBean.getTyrePosition(),
                            tyreInfoBean);
                    if (selectedRadioId == R.id.radioBtnPair) {
                        updateTyreViews(tyreIdPostion);
                    }
                }
            }
            // Four stored positions means every wheel has a sensor, and the completion message
            // replaces the per-wheel text.
            if (tyreIdPostion.size() >= 4) {
                bottomDescri.setText("传感器匹配完成");
            }
        }
    }

    /**
     * Device setting data stops the pairing schedule, becomes the shared settingBean, and is drawn
     * into the limit fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverSettingData(PreferenceSettingEvent event) {
        handler.removeCallbacks(pairProgressTask);
        if (event != null) {
            settingBean = event.getData();
            applySetting(settingBean);
        }
    }

    /**
     * Delivered on a background thread, so all UI work is posted to the main-thread handler. On
     * success the delayed cmd6611 is also queued; either way ResetTask runs one second later.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void reciverSettingResult(TpmsSettingResultEvent event) {
        if (event != null) {
            boolean data = event.getData();
            if (data) {
                runResultAction(true);
                handler.post(new SaveSuccessTask(this));

            } else {
                handler.post(new SaveFailTask(this));
            }
            handler.postDelayed(new ResetTask(this), 1000);
        }
    }

    /**
     * Checks in order, and stops at the first failure with its own toast: the Bluetooth service is
     * ready, the hardware is connected with upgrade enabled, and getObdStatusCodeB() equals 1.
     */
    final boolean isBleReady() {
        MyApplication app = MyApplication.getInstance();
        if (!app.isServiceReady()) {
            ToastUtils.showShort(R.string.ble_descri_unopen);
            return false;
        }
        if (!app.isHardwareConnected()
                || !FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) {
            ToastUtils.showShort(R.string.ble_unconnect_descri);
            return false;
        }
        if (FirmwareUpgradeManager.getInstance().getObdStatusCodeB() != 1) {
            ToastUtils.showShort(getString(R.string.ble_connected_descri)
                    + ","
                    + getString(R.string.tpms_mode_unconnected_descri));
            return false;
        }
        return true;
    }

    final void clearTyreBackgrounds() {
        leftFrontApValue.setBackground(null);
        leftBackApValue.setBackground(null);
        rightBackApValue.setBackground(null);
        rightFrontApValue.setBackground(null);
    }

    /**
     * The timeout is removed even when the HUD is not showing. Returns true only if it closed the
     * HUD, which lets onBackPressed consume that back press.
     */
    final boolean hideSaveHudIfShowing() {
        if (handler != null) {
            handler.removeCallbacks(showSaveTimeoutTask);
        }
        if (saveHud != null && saveHud.isShowing()) {
            saveHud.dismiss();
            return true;
        }
        return false;
    }
    /**
     * A worker thread waits 500 ms, posts cmd66F2, waits another 500 ms, then posts zhendong03;
     * the writes run on the main thread, about 0.5 s and 1 s after the event.
     */
    private void startPairDataThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            writeToDevice(CommandCodes.cmd66F2);
                        }
                    });
                    Thread.sleep(500);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            writeToDevice(CommandCodes.zhendong03);
                        }
                    });
                } catch (InterruptedException e) {
                    // If interrupted, any write not yet posted is skipped.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Temperature step. The tag holds the displayed value; the device byte is displayed + 50.
     * Example: tag 80 with add gives byte 131, which passes the 120 to 140 check, so the text and
     * tag become 81.
     */
    void adjustTpValue(boolean isAdd) {
        if (!isBleReady()) {
            return;
        }
        // Pressure tags that are missing stay 0, which makes isValidSettings reject the change.
        if (tpText.getTag() instanceof Integer) {
            byte highPressure = 0;
            byte lowPressure = 0;
            byte tpValue = 0;
            if (highAirText.getTag() instanceof Integer) {
                highPressure = (byte) ((Integer) highAirText.getTag())
                        .intValue();
            }
            if (lowAirText.getTag() instanceof Integer) {
                lowPressure = (byte) ((Integer) lowAirText.getTag()).intValue();
            }
            if (isAdd) {
                // Values above 127 wrap to negative as a signed byte (140 becomes -116);
                // isValidSettings and the line below undo this with & 0xFF.
                tpValue = (byte) (((Integer) tpText.getTag()).intValue() + 50 + 1);
            } else {
                tpValue = (byte) (((Integer) tpText.getTag()).intValue() + 50 - 1);
            }
            // The text and tag change only if the step was accepted; a rejected step leaves the
            // old value and its toast.
            if (stageSettings(highPressure, lowPressure, tpValue)) {
                int value1 = (tpValue & 0xFF) - 50;
                tpText.setText(value1 + "");
                tpText.setTag(value1);
            }
        }
    }


    private View findView(int id) {
        return findViewById(id);
    }


    /**
     * true schedules showResultData 800 ms later, replacing any pending run; false runs it at once
     * on the calling thread.
     */
    void runResultAction(boolean delay) {
        if (delay) {
            handler.removeCallbacks(showResultData);
            handler.postDelayed(showResultData, 800);
        } else {
            showResultData.run();
        }
    }

    /**
     * Low-pressure step: low changes by one, high comes from its tag, and the temperature is
     * rebuilt from its tag. Example: low tag 25 with add gives 26, which fails the 16 to 25 range,
     * so the display stays at 25.
     */
    void adjustLowAir(boolean isAdd) {
        if (!isBleReady()) {
            return;
        }
        if (lowAirText.getTag() instanceof Integer) {
            byte hightValue = 0;
            byte lowValue = 0;
            byte tpValue = 0;
            if (highAirText.getTag() instanceof Integer) {
                hightValue = (byte) ((Integer) highAirText.getTag())
                        .intValue();
            }
            if (isAdd) {
                lowValue = (byte) (((Integer) lowAirText.getTag()).intValue() + 1);
            } else {
                lowValue = (byte) (((Integer) lowAirText.getTag()).intValue() - 1);
            }
            if (tpText.getTag() instanceof Integer) {
                tpValue = (byte) (((Integer) tpText.getTag()).intValue());
            }
            // The same +50 offset as the stored byte, cast so values past 127 wrap and are masked
            // later.
            tpValue = (byte) (tpValue + 50);
            if (stageSettings(hightValue, lowValue, tpValue)) {
                setAirValueText(lowValue, true);
            }
        }
    }


    /**
     * true also stops pairing on the device (cmd66FF if flagged). Either way the blink and the
     * countdown ticks stop and the HUD closes.
     */
    void dismissPairHud(boolean cancelWriteCommand) {
        if (cancelWriteCommand) {
            resetAnimationState();
        }
        cancelAlphaAnimation();
        handler.removeCallbacks(others_task);
        if (pairHud != null && pairHud.isShowing()) {
            pairHud.dismiss();
        }
    }

    /**
     * Does nothing while the HUD is showing, so a repeated pair selection cannot restart or
     * duplicate the countdown. Example label: formatDescri + "(%ss)" with 120 gives "...(120s)".
     */
    void startCountdown(String hint) {
        if (pairHud.isShowing()) {
            return;
        }
        if (hint != null) {
            formatDescri = hint;
        }
        others = 120;
        pairHud.setLabel(String.format(formatDescri + paringDescri, others + ""));
        pairHud.show();
        // The first tick is one second after showing; CountdownTask reschedules itself from there.
        handler.postDelayed(others_task, 1000);
    }

    /**
     * High-pressure step, built like adjustLowAir with only the high value moved; the valid high
     * range is 26 to 50 in stored units.
     */
    void adjustHighAir(boolean isAdd) {
        if (!isBleReady()) {
            return;
        }
        if (highAirText.getTag() instanceof Integer) {
            byte hightValue = 0;
            byte lowValue = 0;
            byte tpValue = 0;
            if (isAdd) {
                hightValue = (byte) (((Integer) highAirText.getTag()).intValue() + 1);
            } else {
                hightValue = (byte) (((Integer) highAirText.getTag()).intValue() - 1);
            }
            if (lowAirText.getTag() instanceof Integer) {
                lowValue = (byte) (((Integer) lowAirText.getTag()).intValue());
            }
            if (tpText.getTag() instanceof Integer) {
                tpValue = (byte) (((Integer) tpText.getTag()).intValue());
            }
            tpValue = (byte) (tpValue + 50);
            if (stageSettings(hightValue, lowValue, tpValue)) {
                setAirValueText(hightValue, false);
            }
        }
    }

    /**
     * Sends the staged values as one 13-byte payload: 0x62, 0x10, high, low, high, low, six zero
     * bytes, then the temperature byte, framed by writeToDevice. Returns whether the write call
     * succeeded, not whether the device accepted it; acceptance arrives later as
     * TpmsSettingResultEvent.
     */
    final boolean saveSettings(byte highValue, byte lowValue, byte tpValue) {
        boolean isWrited = false;
        boolean isConnected = MyApplication.getInstance()
                .isHardwareConnected();
        if (isConnected
                && FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) {
            // Values are checked again here because a save can be reached without any accepted
            // stageSettings call.
            if (isValidSettings(highValue, lowValue, tpValue)) {
                isWrited = writeToDevice(new byte[]{0x62,
                        0x10, highValue, lowValue, highValue,
                        lowValue, 0x00,
                        0x00, 0x00,
                        0x00, 0x00,
                        0x00, tpValue});
                // A successful write waits under the save HUD with its five-second timeout. A
                // failed write restores the cached limits at once so the screen does not show
                // values that were not saved.
                if (isWrited) {
                    showSaveHud();
                } else {
                    PreferenceSettingBean cacheSettingBean = TyrePressureHandler
                            .getPreferenceSetting();
                    applySetting(cacheSettingBean);
                    ToastUtils.showShort(R.string.save_fail);
                }
            }
        } else {
            ToastUtils.showShort(R.string.descri_unconnect_dev_dialog_title);
        }
        return isWrited;
    }

    /**
     * Stages a candidate set. The same link checks as isBleReady run here, except the service
     * check. Only on success does it show the save button and copy the values into apValues.
     */
    private boolean stageSettings(byte highValue, byte lowValue, byte tpValue) {
        // Set before any check, so after any adjust attempt, accepted or not, the save click no
        // longer returns early on the tag.
        saveButton.setTag(true);
        boolean isConnected = MyApplication.getInstance()
                .isHardwareConnected();
        if (isConnected
                && FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) {
            if (FirmwareUpgradeManager.getInstance().getObdStatusCodeB() == 1) {
                if (isValidSettings(highValue, lowValue, tpValue)) {
                    if (saveButton != null) {
                        saveButton.setVisibility(View.VISIBLE);
                        apValues[0] = highValue;
                        apValues[1] = lowValue;
                        apValues[2] = tpValue;
                    }
                    return true;
                }
            } else {
                ToastUtils.showShort(getString(R.string.ble_connected_descri)
                        + ","
                        + getString(R.string.tpms_mode_unconnected_descri));
            }
        } else {
            ToastUtils.showShort(R.string.ble_unconnect_descri);
        }
        return false;
    }

    /**
     * Pressures are stored units (tenths of a bar in the bar display): high 26 to 50, low 16 to
     * 25. The temperature byte is read unsigned and must be 120 to 140, i.e. 70 to 90 after the
     * -50 offset. Each failure shows a toast naming which limit was reached.
     */
    private boolean isValidSettings(byte highValue, byte lowValue,
                                    byte tpValue) {
        boolean result = false;
        boolean isPressureValid;
        if (highValue >= 26) {
            if (highValue <= 50) {
                if (lowValue >= 16) {
                    if (lowValue <= 25) {
                        isPressureValid = true;
                    } else {
                        ToastUtils.showShort("低压报警已达到最大值");
                        isPressureValid = false;
                    }
                } else {
                    ToastUtils.showShort("低压报警已达到最小值");
                    isPressureValid = false;
                }
            } else {
                ToastUtils.showShort("高压报警已达到最大值");
                isPressureValid = false;
            }
        } else {
            ToastUtils.showShort("高压报警已达到最小值");
            isPressureValid = false;
        }
        // the temperature limit is checked even when the pressure values are out of range
        int safe = (tpValue & 0xFF);
        // Only when the temperature is in range does the pressure result decide; otherwise the
        // result stays false.
        if (safe > 140) {
            ToastUtils.showShort("胎温报警已达到最大值 ");
        } else if (safe < 120) {
            ToastUtils.showShort("胎温报警已达到最小值 ");
        } else {
            result = isPressureValid;
        }
        return result;
    }

    /**
     * Only one blink runs at a time: the previous one is cancelled and its view restored first.
     * The alpha cycles 1 to 0.1 to 1 each second, linearly, until cancelled.
     */
    void blinkView(View view) {
        cancelAlphaAnimation();
        alphaEvaluto = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.1f, 1.0f);
        alphaEvaluto.setDuration(1000);
        alphaEvaluto.setRepeatCount(ValueAnimator.INFINITE);
        alphaEvaluto.setInterpolator(new LinearInterpolator());
        alphaEvaluto.start();
    }

    /**
     * Writes nothing and returns false for null data or while BleUpdateActivity reports an
     * automatic update. Otherwise the payload is wrapped by PacketEncoder.buildFrame and written
     * through the application with two fixed UUID strings, returning writeData's result.
     */
    public boolean writeToDevice(byte[] dataBytes) {
        if (dataBytes == null || BleUpdateActivity.isAutoUpdating()) {
            return false;
        }
        MyApplication app = MyApplication.getInstance();
        return app.writeData("0000ffe1-0000-1000-8000-00805f9b34fb",
                "0000ffe3-0000-1000-8000-00805f9b34fb",
                PacketEncoder.buildFrame(dataBytes));
    }

    /**
     * Skipped until findViews has run. Wheel positions map as 1 right front, 2 left front, 3 right
     * back, 4 left back; a missing position shows placeholder values.
     */
    void updateTyreViews(HashMap<Integer, TyreInfoBean> tireInfoMap) {
        if (!isFindView || tireInfoMap == null) {
            return;
        }
        getResources();
        TyreInfoBean lefeFrontTireBean = tireInfoMap.get(2);
        boolean isAbnormalLeftFront = false;
        if (isAbnormalTyre(lefeFrontTireBean, leftFrontTyreView, leftFrontTyreTip)) {
            isAbnormalLeftFront = true;
        }
        updateTyreItem(leftFrontApValue, leftFrontTpValue,
                lefeFrontTireBean, isAbnormalLeftFront);
        TyreInfoBean rightFrontTireBean = tireInfoMap.get(1);
        boolean isAbnormalRightFront = false;
        if (isAbnormalTyre(rightFrontTireBean, rightFrontTyreView, rightFrontTyreTipView)) {
            isAbnormalRightFront = true;
        }
        updateTyreItem(rightFrontApValue, rightFrontTpValue,
                rightFrontTireBean, isAbnormalRightFront);
        TyreInfoBean leftBackTireBean = tireInfoMap.get(4);
        boolean isAbnormalLeftBack = false;
        if (isAbnormalTyre(leftBackTireBean, leftBackTyreView, leftBackTyreTip)) {
            isAbnormalLeftBack = true;
        }
        updateTyreItem(leftBackApValue, leftBackTpValue,
                leftBackTireBean, isAbnormalLeftBack);
        TyreInfoBean rightBackTireBean = tireInfoMap.get(3);
        boolean isAbnormalRightBack = false;
        if (isAbnormalTyre(rightBackTireBean, rightBackTyreView, rightBackTyreTip)) {
            isAbnormalRightBack = true;
        }
        updateTyreItem(rightBackApValue, rightBackTpValue,
                rightBackTireBean, isAbnormalRightBack);
    }

    /**
     * view gets the pressure and view2 the temperature. Bar shows the bean's own pressure string;
     * psi and kpa convert getTyreAirPressure through DecimalMath with 14.5 and 100 and drop the
     * fraction with the int cast.
     */
    private void updateTyreItem(TextView view, TextView view2,
                                TyreInfoBean bean, boolean isAbnormal) {
        if (bean != null) {
            if (tpUnitId == R.id.unitBar) {
                view.setText(bean.getAirPressure());
            } else if (tpUnitId == R.id.unitPsi) {
                view.setText((int) (DecimalMath.multiply3(
                        bean.getTyreAirPressure(), 14.5)) + "");
            } else {
                view.setText((int) (DecimalMath.multiply2(
                        bean.getTyreAirPressure(), 100.0F)) + "");
            }
            view2.setText(bean.getTyreTem() + "℃");
            // Any wheel with data stops the current blink, so a report received while a wheel is
            // blinking ends the blink.
            cancelAlphaAnimation();
        } else {
            view.setText("0.0");
            view2.setText("00℃");
        }
        // The per-wheel message follows the same position numbering as updateTyreViews; any flag
        // outside 1 to 4 leaves bottomDescri unchanged.
        if (selectedRadioId == R.id.radioBtnPair) {
            switch (flag) {
                case 1:
                    bottomDescri.setText("右前轮匹配成功，请继续");
                    break;
                case 2:
                    bottomDescri.setText("左前轮匹配成功，请继续");
                    break;
                case 3:
                    bottomDescri.setText("右后轮匹配成功，请继续");
                    break;
                case 4:
                    bottomDescri.setText("左后轮匹配成功，请继续");
                    break;
            }
        }
    }

    /**
     * True only for a non-null bean that reports itself abnormal; null counts as normal.
     */
    private boolean isAbnormalTyre(TyreInfoBean bean, View tyreView, View tip) {
        if (bean != null) {
            if (bean.isAbnormal()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ignored for null data, before the views exist, or when the minimum is not positive, so empty
     * device data does not blank the fields. The temperature tag stores the device byte minus 50,
     * matching what the adjust methods add back.
     */
    void applySetting(PreferenceSettingBean cacheSettingBean) {
        if (cacheSettingBean != null && lowAirText != null && cacheSettingBean.getMinAirValue() > 0) {
            setAirValueText(cacheSettingBean.getMinAirValue(), true);
            setAirValueText(cacheSettingBean.getMaxAirValue(), false);
            tpText.setText(cacheSettingBean.getTemperatureSettingValue());
            tpText.setTag(cacheSettingBean.getTpValue() - 50);
        }
    }

    /**
     * The tag always keeps the raw stored value, so unit changes and adjustments never lose
     * precision from the displayed text.
     */
    private void setAirValueText(int value, boolean isLowValue) {
        String resultValue;
        if (tpUnitId == R.id.unitBar) {
            // Splits tenths into a decimal string, e.g. 25 becomes "2.5" and 40 becomes "4.0".
            resultValue = (value / 10) + "." + (value % 10);
        } else if (tpUnitId == R.id.unitPsi) {
            // Psi and kpa scale the raw value with 14.5 or 100, divide by 10, and format it with
            // no decimal places.
            float dst = (float) DecimalMath.multiply3(value, 14.5);
            dst = dst / 10.0f;
            resultValue = NumberFormatter.formatFloat(dst, 0);
        } else {
            resultValue = NumberFormatter.formatFloat(
                    (float) DecimalMath.multiply2(value, 100.0F) / 10.0f, 0);
        }
        if (isLowValue) {
            lowAirText.setText(resultValue);
            lowAirText.setTag(value);
        } else {
            highAirText.setText(resultValue);
            highAirText.setTag(value);
        }
    }
}
