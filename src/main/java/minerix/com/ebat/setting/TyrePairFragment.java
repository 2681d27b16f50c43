/*
 * Sensor pairing screen built on the shared tyre layout, with abnormal highlighting switched off.
 * A panel tap sends the pair command for that wheel, makes the panel blink and shows a countdown
 * dialog. A TyrePairDataEvent stops the blink, shows success, vibrates and stores the sensor under
 * its reported position. Closing the dialog, losing the BLE link or destroying the view all stop
 * the blink, and closing or destroying also ends pairing through sendStopPairing. pairingActive
 * ensures the stop command is written only once per pairing.
 */
package minerix.com.ebat.setting;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.ebat.R;
import minerix.com.ebat.activities.update.BleUpdateActivity;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.TyreInfoBean;
import minerix.com.ebat.event.BleConnectStateEvent;
import minerix.com.ebat.event.TyrePairDataEvent;
import minerix.com.ebat.interfaces.ModeSwitcher;
import minerix.com.ebat.ui.dialog.CountdownDialog;
import minerix.com.ebat.utils.CommandCodes;
import minerix.com.ebat.utils.PacketEncoder;
import minerix.com.ebat.utils.TyreDisplayUtils;

public class TyrePairFragment extends AbstractTyreFragment {

    private static final String[] pressureUnitNames = {"Bar", "Psi", "Kpa"};
    private int pressureUnit = ModeSwitcher.STATE_IDLE;
    /**
     * Holds only sensors paired while this view exists, keyed by wheel position. It starts empty,
     * so unpaired wheels show placeholders.
     */
    private HashMap<Integer, TyreInfoBean> pairedTyres = new HashMap<>();
    private CountdownDialog pairDialog;
    private ObjectAnimator blinkAnimator;
    boolean pairingActive = false;
    byte selectedPosition = -1;
    private View.OnClickListener panelClickListener = new PanelClickListener(this);

    protected boolean isTyreMode() {
        // False means every icon and text on this screen keeps its normal look, whatever the bean
        // flags say.
        return false;
    }

    private void dismissPairDialog() {
        if (this.pairDialog != null) {
            this.pairDialog.dismiss();
        }
    }

    private void startVibrate() {
        // Vibration runs on its own thread so the UI thread is not held.
        new Thread(new VibrateRunnable(this)).start();
    }

    final void sendStopPairing() {
        // The flag stops a second stop command. For example, onDestroyView dismisses the dialog,
        // whose listener may already send the stop command, and then calls this method again.
        if (this.pairingActive) {
            this.pairingActive = false;
            writeBleBytes(CommandCodes.cmd66FF);
        }
    }

    final void cancelBlink() {
        if (this.blinkAnimator != null) {
            this.blinkAnimator.cancel();
            // Cancelling can leave the view part-faded, so full opacity is restored by hand.
            Object target = this.blinkAnimator.getTarget();
            if (target instanceof View) {
                ((View) target).setAlpha(1);
            }
        }
    }

    protected void onInitViews() {
        super.onInitViews();
        this.topBar.hideBackIcon();
        this.settingsIcon.setVisibility(View.VISIBLE);
        this.pageTitle.setText("传感器匹配");
        this.pageTitle.setVisibility(View.INVISIBLE);
        this.tyreUnitText.setOnClickListener(this.panelClickListener);
        this.settingsIcon.setVisibility(View.GONE);
        // Background is removed and the panels become clickable targets. The unit label shares the
        // panel listener but matches no panel case.
        rootView.setBackground(null);
        this.lfPanel.setOnClickListener(this.panelClickListener);
        this.rfPanel.setOnClickListener(this.panelClickListener);
        this.lrPanel.setOnClickListener(this.panelClickListener);
        this.rrPanel.setOnClickListener(this.panelClickListener);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerBleConnectState(BleConnectStateEvent event) {
        if (event != null) {
            switch (event.getData()) {
                // A lost link closes the dialog and stops the blink. Other states are ignored.
                case BREAK:
                    dismissPairDialog();
                    cancelBlink();
                    return;
                default:
                    return;
            }
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The dialog is closed before the stop is sent. The dismiss listener may already send the
        // stop command, and the pairingActive guard prevents a duplicate.
        dismissPairDialog();
        sendStopPairing();
        cancelBlink();
    }

    public void onResume() {
        super.onResume();
        applyUnit(ModeSwitcher.getInstance().getState());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverPairData(TyrePairDataEvent<TyreInfoBean> event) {
        // The blink stops for any event, even an empty one.
        cancelBlink();
        if (event != null) {
            TyreInfoBean bean = event.getData();
            if (bean != null) {
                if (this.pairDialog != null) {
                    this.pairDialog.stopCountdown();
                    this.pairDialog.setCanceledOnTouchOutside(true);
                    this.pairDialog.showSuccess("匹配成功！");
                }
                startVibrate();
                // Only a bean with a non-zero position and function id 102 is stored. Other beans
                // still trigger the success message and the vibration.
                if (!(bean.getTyrePosition() == (byte) 0 || bean.getFunId() != 102)) {
                    // drop the sensor from its previous position before storing it at the new one
                    int tempKey = -1;
                    // For example, a sensor first paired at key 2 and then reported at key 1 loses
                    // entry 2 and is stored at 1. The redraw then shows LF as a placeholder and RF
                    // with values.
                    Set<Integer> keys = this.pairedTyres.keySet();
                    if (keys != null) {
                        Iterator<Integer> it = keys.iterator();
                        while (it.hasNext()) {
                            int key = it.next().intValue();
                            TyreInfoBean pairedTyre = this.pairedTyres.get(Integer.valueOf(key));
                            if (pairedTyre != null && pairedTyre.getTyreSensorId().equals(bean.getTyreSensorId())) {
                                tempKey = key;
                                break;
                            }
                        }
                    }
                    if (tempKey != -1) {
                        this.pairedTyres.remove(Integer.valueOf(tempKey));
                    }
                    this.pairedTyres.put(Integer.valueOf(bean.getTyrePosition()), bean);
                    // forceAnimate false animates the new pressure up from the current text.
                    updateTyres(this.pairedTyres, false);
                }
            }
            this.pairedTyres.size();
        }
    }

    final void startBlink(View view) {
        cancelBlink();
        // Alpha goes 1 to 0.1 to 1 each second with linear timing and repeats until cancelBlink
        // runs.
        this.blinkAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0f, 0.1f, 1.0f});
        this.blinkAnimator.setDuration(1000);
        this.blinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.blinkAnimator.setInterpolator(new LinearInterpolator());
        this.blinkAnimator.start();
    }

    protected void loadContent() {
        super.loadContent();
    }

    private void applyUnit(int unit) {
        TyreDisplayUtils.setPressureUnitText(this.tyreUnitText, unit);
    }

    protected void onTyreSettingChanged(int tyreSetting, int tyrePressureUnit) {
        applyUnit(tyrePressureUnit);
    }

    void showPairDialog(String msg) {
        // The dialog and its two listeners are created once and reused for later pairings.
        if (this.pairDialog == null) {
            this.pairDialog = new CountdownDialog(getContext(), R.style.LightDialog, 120);
            this.pairDialog.setOnDismissListener(new PairDismissListener(this));
            this.pairDialog.setPairingDialogListener(new PairDialogListener(this));
        }
        // Outside touches cannot close the dialog until PairDialogListener or a success event
        // allows it.
        this.pairDialog.setCanceledOnTouchOutside(false);
        this.pairDialog.setMessage(msg);
        this.pairDialog.show();
    }

    public boolean writeBleBytes(byte[] data) {
        // Refuses null data and writes during an automatic firmware update. Unlike the pressure
        // screen, it does not check isUpgradeEnabled here, because isBleReady has already checked
        // it before pairing starts.
        if (data == null || BleUpdateActivity.isAutoUpdating()) {
            return false;
        }
        return MyApplication.getInstance().writeData("0000ffe1-0000-1000-8000-00805f9b34fb", "0000ffe3-0000-1000-8000-00805f9b34fb", PacketEncoder.buildFrame(data));
    }
}
