/*
 * Tyre-pressure alarm settings screen: it shows the stored low/high pressure range and temperature
 * threshold, lets the user change them in picker dialogs, and writes them to the device over BLE.
 * settings holds the three raw bytes (max pressure, min pressure, temperature) that every write
 * sends together. On start and after each successful save, pollTask sends up to five queries, and
 * a PreferenceSettingEvent reply stops polling and refreshes the display. A write shows a progress
 * HUD with a 5000 ms timeout, and the TpmsSettingResultEvent outcome posts a success task or a
 * restore-and-fail task onto the same handler.
 */
package minerix.com.ebat.setting;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.ebat.R;
import minerix.com.ebat.activities.update.BleUpdateActivity;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.PreferenceSettingBean;
import minerix.com.ebat.event.TpmsSettingResultEvent;
import minerix.com.ebat.event.PreferenceSettingEvent;
import minerix.com.ebat.fragment.BaseFragment;
import minerix.com.ebat.interfaces.ModeSwitcher;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.protocol.TyrePressureHandler;
import minerix.com.ebat.ui.dialog.DoubleNumberPickerDialog;
import minerix.com.ebat.ui.dialog.SingleNumberPickerDialog;
import minerix.com.ebat.ui.kprogresshud.KProgressHUD;
import minerix.com.ebat.utils.CommandCodes;
import minerix.com.ebat.utils.PacketEncoder;
import minerix.com.ebat.utils.TyreDisplayUtils;

/**
 * 胎压预警设置页面。
 * 提供胎压范围（胎压、胎温）的设置功能，通过蓝牙下发命令到硬件。
 */
public class TpmsSettingFragment extends BaseFragment {

    /**
     * Package-visible so PollTask can cancel and repost it; onStop and reciverSettingData remove
     * it.
     */
    Runnable pollTask = new PollTask(this);

    private Runnable alarmCheckTask = new QueryTask(this);

    private View rootView;

    private View tpRangePanel;

    private View stressRangePanel;

    private TextView apSettingText, tpSettingText, apUnitText;

    private DoubleNumberPickerDialog rangeDialog;

    private SingleNumberPickerDialog unitPickerDialog;

    private KProgressHUD progressHud;


    private View.OnClickListener rangeClickListener = new RangeClickListener(this);

    /**
     * 显示胎温选择对话框
     */
    final void showUnitPicker() {
        String[] items = TyreDisplayUtils.getTempLabels();
        // The current index comes from the static settingBean and is handed to the listener, so an
        // unchanged pick sends nothing.
        int currentIndex = TyreDisplayUtils.findTempIndex(settingBean);
        unitPickerDialog = new SingleNumberPickerDialog(getContext(), items, currentIndex);
        unitPickerDialog.setOnNumberPickedListener(new TempChangeListener(this, currentIndex));
        unitPickerDialog.show();

    }

    private void updateUnitText() {
        TyreDisplayUtils.setPressureUnitText(apUnitText, ModeSwitcher.getInstance().getState());
    }

    @Override
    public void onStart() {
        super.onStart();
        updateUnitText();
        // Shows the stored preference values immediately, before any poll reply arrives.
        applySettingBean(TyrePressureHandler.getPreferenceSetting());
        startPolling();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops polling and any pending query while hidden; onStart restarts polling with a fresh
        // count.
        handler.removeCallbacks(pollTask);
        handler.removeCallbacks(alarmCheckTask);
    }

    /**
     * 初始化进度弹窗，允许用户按返回键取消保存操作
     */
    private void initProgressHud() {
        if (progressHud == null) {
            progressHud = KProgressHUD.create(getContext());
            progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            progressHud.setLabel(getString(R.string.save_setting_ing));
            progressHud.setCancellable(false);
            progressHud.setAutoDismiss(true);
            progressHud.setDimAmount(0.5f);
            // Only the back key is consumed here and dismisses the HUD; other keys return false
            // and keep their default handling. Dismissing this way leaves saveTimeoutTask pending.
            progressHud.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 加载偏好设置
     */
    final void loadSettingBean() {
        // Each dialog listener overwrites only its own entry, so the untouched entries carry what
        // this copies from settingBean. With a null bean the array keeps its previous contents,
        // which start as zeros.
        if (settingBean != null) {
            settings[0] = (byte) settingBean.getMaxAirValue();
            settings[1] = (byte) settingBean.getMinAirValue();
            settings[2] = (byte) settingBean.getTpValue();
        }
    }

    /**
     * 发送预警配置命令
     */
    final void sendSettingCommand() {
        // The HUD and timeout start only when the packet was actually written; rejected or failed
        // sends have already toasted inside sendSettingPacket.
        if (sendSettingPacket(settings[0], settings[1], settings[2])) {
            hideProgressThenTimeout();
        }
    }

    /**
     * 显示胎压预警范围对话框
     */
    final void showRangeDialog() {
        // Labels depend on the pressure unit state; the start indices come from the static
        // settingBean and are passed to RangeChangeListener for its no-change check.
        String[] firstValues = TyreDisplayUtils.getMinAirLabels(ModeSwitcher.getInstance().getState());
        int firstIndex = TyreDisplayUtils.findMinAirIndex(settingBean);
        String[] secondValues = TyreDisplayUtils.getMaxAirLabels(ModeSwitcher.getInstance().getState());
        int secondIndex = TyreDisplayUtils.findMaxAirIndex(settingBean);
        rangeDialog = new DoubleNumberPickerDialog(getContext());
        rangeDialog.setFirstValues(firstValues, firstIndex);
        rangeDialog.setSecondValues(secondValues, secondIndex);
        rangeDialog.setOnNumbersChangedListener(new RangeChangeListener(this, firstIndex, secondIndex));
        rangeDialog.show();

    }


    /**
     * 弹窗未显示时弹出加载弹窗，开始超时计时
     */
    private void hideProgressThenTimeout() {
        // If the HUD is already showing, the running timeout is left as it is rather than
        // restarted.
        if (progressHud != null && !progressHud.isShowing()) {
            progressHud.show();
            if (handler != null) {
                handler.removeCallbacks(saveTimeoutTask);
                handler.postDelayed(saveTimeoutTask, 5000);
            }
        }
    }

    /**
     * 关闭加载弹窗
     */
    final boolean dismissProgressHud() {
        if (handler != null) {
            // The timeout is cancelled even when the HUD is not showing; true is returned only if
            // a visible HUD was dismissed.
            handler.removeCallbacks(saveTimeoutTask);
        }
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
            return true;
        }
        return false;
    }

    /**
     * 检查蓝牙已打开且设备处于可交互状态，否则提示原因
     */
    final boolean checkBleReady() {
        if (!MyApplication.getInstance().isBluetoothEnabled()) {
            ToastUtils.showShort(R.string.ble_descri_unopen);
            return false;
        }
        // Hardware must be connected and the upgrade manager must report it enabled; then status
        // code B must equal 1, otherwise ble_connected_descri and tpms_mode_unconnected_descri are
        // toasted together.
        if (MyApplication.getInstance().isHardwareConnected() && FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) {
            if (FirmwareUpgradeManager.getInstance().getObdStatusCodeB() != 1) {
                ToastUtils.showShort(getString(R.string.ble_connected_descri) + "," + getString(R.string.tpms_mode_unconnected_descri));
                return false;
            }
            return true;
        }
        ToastUtils.showShort(R.string.ble_unconnect_descri);
        return false;
    }

    /**
     * Static, so the last loaded settings outlive this fragment instance and are shared with any
     * other instance; applySettingBean and reciverSettingData overwrite it.
     */
    private static PreferenceSettingBean settingBean;

    @Override
    protected void loadContent() {
        EventBus.getDefault().register(this);
    }

    /**
     * Repeats checkBleReady's connection checks without the Bluetooth-enabled test, then validates
     * the values, builds the 13-byte payload and writes it; it returns true only when the write
     * reports success.
     */
    private boolean sendSettingPacket(byte maxVal, byte minVal, byte tempVal) {
        //判断是否是连接状态
        if (!MyApplication.getInstance().isHardwareConnected() || !FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) {
            ToastUtils.showShort(R.string.ble_unconnect_descri);
            return false;
        } else {
            int readState = FirmwareUpgradeManager.getInstance().getObdStatusCodeB();
            if (readState != 1) {
                ToastUtils.showShort(getString(R.string.ble_connected_descri) + "," + getString(R.string.tpms_mode_unconnected_descri));
                return false;
            } else { //表示能进行和设备数据交互
                //下发的数据范围判断
                if (!validateReadings(maxVal, minVal, tempVal)) {
                    return false;
                }
                // Byte 1 is 0x10, which sendBlePacket uses to recognise a setting write; max and
                // min appear twice, at indices 2-3 and 4-5, and the temperature sits at index 12.
                byte[] packet = new byte[]{CommandCodes.cmd6200[0], 0x10, maxVal, minVal, maxVal, minVal, 0, 0, 0, 0, 0, 0, tempVal};
                boolean sent = sendBlePacket(packet);
                if (!sent) {
                    // A failed write restores the displayed texts from the stored preference,
                    // leaving settings itself unchanged.
                    applySettingBean(TyrePressureHandler.getPreferenceSetting());
                    ToastUtils.showShort(R.string.save_fail);
                }
                return sent;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Clears every pending runnable on this handler, including posted success, fail, refresh
        // and timeout tasks, before dismissing the HUD.
        handler.removeCallbacksAndMessages(null);
        dismissProgressHud();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tpms_setting_layout;
    }

    @Override
    protected void bindViews(View view) {
        rootView = view;
        stressRangePanel = findView(R.id.stressRangePanal);
        apSettingText = (TextView) findView(R.id.apSettingValue);
        tpRangePanel = findView(R.id.tpRangePanal);
        tpSettingText = (TextView) findView(R.id.tpSettingValue);
        apUnitText = (TextView) findView(R.id.apUnit);
        stressRangePanel.setOnClickListener(rangeClickListener);
        tpRangePanel.setOnClickListener(rangeClickListener);
        initProgressHud();
    }

    /**
     * 查找子视图
     */
    private View findView(int viewId) {
        return rootView.findViewById(viewId);
    }

    /**
     * 校验下发的预警值范围是否合法
     */
    private boolean validateReadings(byte maxValue, byte minValue, byte tpValue) {
        boolean isPotValid = true;
        // Pressure bytes are compared signed; the accepted ranges 26..50 (max) and 16..25 (min)
        // are all positive. A bad max skips the min check, so at most one pressure toast appears.
        if (maxValue < 26 || maxValue > 50) {
            if (maxValue < 26) {
                ToastUtils.showShort("高压报警已达到最小值");
            } else {
                ToastUtils.showShort("高压报警已达到最大值");
            }
            isPotValid = false;
        } else if (minValue < 16 || minValue > 25) {
            if (minValue < 16) {
                ToastUtils.showShort("低压报警已达到最小值");
            } else {
                ToastUtils.showShort("低压报警已达到最大值");
            }
            isPotValid = false;
        }
        // Read unsigned because values above 127 are negative as a byte: 140 is stored as -116.
        // This check runs even after a pressure failure, so two toasts can appear.
        int tpValNumber = (tpValue & 0xff);
        int MIN_TP_VALUE = 120;
        // Under SaveSuccessTask's display rule of raw minus 50, this window shows as 70 to 90 ℃.
        int MAX_TP_VALUE = 140;
        if (tpValNumber > MAX_TP_VALUE) {
            ToastUtils.showShort("胎温报警已达到最大值 ");
            isPotValid = false;
        } else if (tpValNumber < MIN_TP_VALUE) {
            ToastUtils.showShort("胎温报警已达到最小值 ");
            isPotValid = false;
        }
        return isPotValid;
    }

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the fragment; every task posted in this screen runs there.
     */
    Handler handler = new Handler();
    private Runnable saveTimeoutTask = new SaveFailDismissTask(this);

    int retryCount = 0;

    /**
     * 预警数据
     */
    byte[] settings = new byte[3];

    /**
     * Characteristic UUID strings passed, in this order, to writeData on every send.
     */
    private static final String BLE_NOTIFY_CHARACTER = "0000ffe1-0000-1000-8000-00805f9b34fb";
    private static final String BLE_WRITE_CHARACTER = "0000ffe3-0000-1000-8000-00805f9b34fb";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverSettingData(PreferenceSettingEvent event) {
        // Polling is cancelled before the null check, so even a null event stops further queries.
        handler.removeCallbacks(pollTask);
        if (event == null) return;
        settingBean = event.getData();
        applySettingBean(settingBean);
    }


    /**
     * 为 true 时延迟 800ms 查询，否则立即查询
     */
    void scheduleQuery(boolean asyncQuery) {
        // The delayed path drops any queued query first, so repeated calls within 800 ms send
        // once.
        if (asyncQuery) {
            handler.removeCallbacks(alarmCheckTask);
            handler.postDelayed(alarmCheckTask, 800);
        } else {
            alarmCheckTask.run();
        }
    }


    /**
     * Encoded frame of the last setting write, kept until a result event; any later send,
     * including a poll query, clears it.
     */
    private byte[] pendingPacket;

    public boolean sendBlePacket(byte[] payload) {
        // 固件升级过程中不允许发送命令
        if (payload == null || BleUpdateActivity.isAutoUpdating()) {
            return false;
        } else {
            byte[] packet = PacketEncoder.buildFrame(payload);
            pendingPacket = null;
            // Only payloads starting with cmd6200's first byte followed by 0x10 are remembered,
            // such as those built in sendSettingPacket.
            if (payload.length > 2 && payload[0] == CommandCodes.cmd6200[0] && payload[1] == 0x10) {
                pendingPacket = packet;
            }
            return MyApplication.getInstance().writeData(BLE_NOTIFY_CHARACTER, BLE_WRITE_CHARACTER, packet);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverSettingResult(TpmsSettingResultEvent event) {
        if (event != null) {
            if (event.getData()) {
                // A successful result stores the written frame as the new preference setting only
                // if no other send replaced it in the meantime.
                if (pendingPacket != null) {
                    TyrePressureHandler.updateSettings(pendingPacket);
                }
                startPolling();
                // This handler runs on the main thread, as does this subscriber, and UI work is
                // posted to it.
                handler.post(new SaveSuccessTask(this));
            } else {
                handler.post(new ApplySettingFailTask(this));
            }
            handler.postDelayed(new RefreshRunnable(this), 1000);
        }
        // Cleared for every event, including null, so a frame is never applied to a later result
        // without a new write.
        pendingPacket = null;
    }

    private void startPolling() {
        handler.removeCallbacks(pollTask);
        retryCount = 0;
        handler.post(pollTask);
    }

    void applySettingBean(PreferenceSettingBean bean) {
        if (bean != null) {
            settingBean = bean;
            // Both pressure strings go through Float.parseFloat, which throws
            // NumberFormatException on a non-numeric value.
            showRangeValues(Float.parseFloat(bean.getMinAirPressureSettingValue()), Float.parseFloat(bean.getMaxAirPressureSettingValue()));
            setTemperatureText(bean.getTemperatureSettingValue());
        }
    }

    void showRangeValues(float minPressure, float maxPressure) {
        final int currentState = ModeSwitcher.getInstance().getState();
        // Outside STATE_IDLE converted values are truncated to whole numbers, e.g. 36.7 shows as
        // 36; in STATE_IDLE the float is printed as it is.
        if (currentState != ModeSwitcher.STATE_IDLE) {
            setRangeText(
                    "" + (int) TyreDisplayUtils.convertPressure(currentState, minPressure),
                    "" + (int) TyreDisplayUtils.convertPressure(currentState, maxPressure));
        } else {
            setRangeText(
                    "" + (TyreDisplayUtils.convertPressure(currentState, minPressure)),
                    "" + TyreDisplayUtils.convertPressure(currentState, maxPressure));
        }
    }

    private void setRangeText(String minValue, String maxValue) {
        // Does nothing if either string is null or the view is not bound yet; output looks like
        // "2.0~3.0".
        if (minValue != null && maxValue != null) {
            if (apSettingText != null)
                apSettingText.setText(String.format("%s~%s", minValue, maxValue));
        }
    }

    void setTemperatureText(String tempValue) {
        if (tempValue != null) {
            // Formats as ">70℃" for an input of "70"; null or an unbound view leaves the text
            // unchanged.
            if (tpSettingText != null)
                tpSettingText.setText(String.format(">%s%s", tempValue, "℃"));
        }
    }


}
