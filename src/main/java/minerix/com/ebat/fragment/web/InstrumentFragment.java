/*
 * Shows up to six instrument panels, a score value and Bluetooth and OBD status icons, kept
 * current by EventBus handlers that run on the main thread. reloadInstruments copies the selected
 * items into a static list, and refreshObdValues fills panel i from entry i. Most items are
 * decoded from raw OBD bytes, while the PM2.5, TVOC and tyre items show values set earlier by
 * their own update methods. onCreate registers for events, and onDestroy unregisters and drops
 * pending Handler tasks. Visibility changes are routed to onResume and onPause, and onResume
 * schedules a delayed OBD request.
 */
package minerix.com.ebat.fragment.web;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.ebat.R;
import minerix.com.ebat.activities.spacecup.SpaceCupActivity;
import minerix.com.ebat.fragment.airquality.AirStatisticsFragment;
import minerix.com.ebat.fragment.airquality.Pm25Fragment;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.InstrumentItemBean;
import minerix.com.ebat.bean.ObdDataBean;
import minerix.com.ebat.bean.SynthesisDataBean;
import minerix.com.ebat.bean.TyreInfoBean;
import minerix.com.ebat.bean.TyreInfoCollection;
import minerix.com.ebat.event.BleConnectStateEvent;
import minerix.com.ebat.event.HardwareConnectStatusEvent;
import minerix.com.ebat.event.ObdDataRefreshEvent;
import minerix.com.ebat.event.MarkComputeCompleteEvent;
import minerix.com.ebat.event.McuReadyEvent;
import minerix.com.ebat.event.NewObdDataEvent;
import minerix.com.ebat.event.ShowItemChangeEvent;
import minerix.com.ebat.event.SynthesisDataChangeEvent;
import minerix.com.ebat.event.TpmsDataEvent;
import minerix.com.ebat.service.DrivingDataManager;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.ObdDataManager;
import minerix.com.ebat.service.VehicleDataHolder;
import minerix.com.ebat.ui.helper.ViewFadeAnimator;
import minerix.com.ebat.utils.InstrumentMenuHelper;
import minerix.com.ebat.utils.PacketEncoder;

public class InstrumentFragment extends Fragment {
    private TextView item1Name;

    private TextView item1Value;

    private TextView item1Value1;

    private TextView item2Name;

    private TextView item2Value;

    private TextView item2Value1;

    private TextView item3Name;

    private TextView item3Value;

    private TextView item3Value1;

    private TextView item4Name;

    private TextView item4Value;

    private TextView item4Value1;

    private TextView item5Name;

    private TextView item5Value;

    private TextView item5Value1;

    private TextView item6Name;

    private TextView item6Value;
    private TextView item6Value1;

    /**
     * Static, so it is shared by every instance and outlives the fragment. getInstrumentItems
     * hands out this same list, not a copy.
     */
    private static ArrayList<InstrumentItemBean> instrumentItems = new ArrayList<>();

    private ImageView bleButton;
    private ImageView obdButton;

    private TextView markValueView;

    /**
     * Package-visible so ScoreTipRunnable can set and animate it.
     */
    TextView scoreTipView;

    private View rootView;

    /**
     * Bound to the looper of the thread that constructs the fragment; all delayed tasks of this
     * class are posted here.
     */
    private Handler handler = new Handler();

    /**
     * Stays null when the host is not a SpaceCupActivity, and then writeBleData always returns
     * false.
     */
    private SpaceCupActivity activity;

    /**
     * The six panels are package-visible so PreDrawLayoutListener can size them.
     */
    View panel1;

    View panel2;

    View panel3;

    View panel4;

    View panel5;

    View panel6;

    /**
     * Posts one ScoreTipRunnable per non-null summary string, with delays of 0, d, 2d and so on,
     * where d is ViewFadeAnimator.getDuration(), so the tips appear one after another. Null
     * entries are skipped without leaving a gap. For example, with ["a", null, "b"] and d = 500,
     * "a" runs at 0 ms and "b" at 500 ms.
     */
    private void postItemsWithDelay() {
        String[] fragment = DrivingDataManager.getInstance().getSummary(this.getContext());
        if (fragment != null) {
            int i = 0;
            for (int j = 0; j < fragment.length; j++) {
                if (fragment[j] != null) {
                    handler.postDelayed(new ScoreTipRunnable(this, fragment[j]), i * ViewFadeAnimator.getDuration());
                    i++;
                }
            }
        }
    }

    /**
     * Updates the stored values of the PM2.5, TVOC and tyre items first, then redraws the panels.
     * The order matters because bindItemViews shows those three items' stored values rather than
     * decoding them.
     */
    private void refreshMenuItems() {
        SynthesisDataBean synthesisData = VehicleDataHolder.getInstance().getSynthesisData();
        updatePm25Item(InstrumentMenuHelper.getInstance().getItemBean(R.id.pm25Menu), synthesisData);
        updateTvocItem(InstrumentMenuHelper.getInstance().getItemBean(R.id.tvocMenu), synthesisData);
        updateTpmsItem(InstrumentMenuHelper.getInstance().getItemBean(R.id.tpmsMenu), VehicleDataHolder.getInstance().getTyreInfos());
        refreshObdValues();
    }

    /**
     * Only the FAILD and BREAK states refresh the icons; the two cases share one body and every
     * other state is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerBleConnectState(BleConnectStateEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getData()) {
            case FAILD:
            case BREAK:
                refreshBleState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerMcuReadyEvent(McuReadyEvent event) {
        if (event != null) {
            this.refreshBleState();
        }
    }

    /**
     * Registers before any view exists and stays registered until onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof SpaceCupActivity) {
            activity = (SpaceCupActivity) getActivity();
        }
        // The menu is loaded here, before onCreateView reads the selected items from
        // InstrumentMenuHelper.
        initUtils();
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not resolved against the
        // container.
        rootView = inflater.inflate(R.layout.fragment_game_v1_layout, null, false);
        // Views are bound first because reloadInstruments and refreshMenuItems write into them.
        bindViews();
        reloadInstruments();
        refreshMenuItems();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops pending ObdRequestRunnable and ScoreTipRunnable tasks so none of them runs after
        // the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 显示时按恢复处理，隐藏时按暂停处理
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onResume();
        } else {
            onPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshBleState();

        // The OBD request is scheduled only when the fragment is neither hidden nor marked
        // invisible. Each qualifying resume posts a new task, and after 1500 ms it sends one
        // request if OBD is still connected.
        if (!isHidden() && getUserVisibleHint()) {//在可见状态
            handler.postDelayed(new ObdRequestRunnable(this), 1500);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The score text is re-read from DrivingDataManager every time the fragment starts.
        refreshMarkValue();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverHardwareConnectStatusEvent(HardwareConnectStatusEvent event) {
        if (event == null || event.getData() == null || obdButton == null) {
            return;
        }
        // Sets the OBD icon from the OBD state alone; refreshBleState also requires the upgrade
        // flag.
        if (isObdConnected()) {
            obdButton.setSelected(true);
        } else {
            obdButton.setSelected(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverMarkComputeCompleteEvent(MarkComputeCompleteEvent event) {
        if (event != null) {
            refreshMarkValue();
            postItemsWithDelay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverNewDateEvent(NewObdDataEvent event) {
        // The event carries a flag, and only true triggers a redraw.
        if (event != null && event.getData()) {
            refreshObdValues();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverShowItemChangeEvent(ShowItemChangeEvent event) {
        if (event != null && event.getData()) {
            // Re-reads the selected items and then redraws all panels.
            reloadInstruments();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverSynthesisData(SynthesisDataChangeEvent event) {
        if (event == null) {
            return;
        }
        // Same steps as refreshMenuItems, without the tyre item.
        SynthesisDataBean synthesisData = VehicleDataHolder.getInstance().getSynthesisData();
        updatePm25Item(InstrumentMenuHelper.getInstance().getItemBean(R.id.pm25Menu), synthesisData);
        updateTvocItem(InstrumentMenuHelper.getInstance().getItemBean(R.id.tvocMenu), synthesisData);
        refreshObdValues();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverTpmsDataEvent(TpmsDataEvent<Boolean> event) {
        if (event == null) {
            return;
        }
        updateTpmsItem(InstrumentMenuHelper.getInstance().getItemBean(R.id.tpmsMenu), VehicleDataHolder.getInstance().getTyreInfos());
        refreshObdValues();
    }

    /*
     * Fragment可见性变化
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // onResume is re-run only if the fragment is already resumed; a visible hint that arrives
        // earlier waits for the normal lifecycle call.
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            onPause();
        }
    }

    /**
     * 刷新蓝牙与OBD按钮状态
     */
    private void refreshBleState() {
        if (bleButton != null) {
            // The Bluetooth icon follows isUpgradeEnabled. The OBD icon is selected only when that
            // flag is true and the OBD state reads as connected.
            if (FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) {
                bleButton.setSelected(true);
                if (isObdConnected()) {
                    obdButton.setSelected(true);
                } else {
                    obdButton.setSelected(false);
                }
            } else {
                bleButton.setSelected(false);
                obdButton.setSelected(false);
            }
        }
    }

    private void initUtils() {
        // Called for its effect on the InstrumentMenuHelper singleton; the return value is not
        // kept.
        InstrumentMenuHelper.getInstance().getMenu(getActivity());
    }

    private void bindViews() {
        bleButton = (ImageView) findView(R.id.imageViewBleBtn);
        obdButton = (ImageView) findView(R.id.imageViewObdBtn);
        markValueView = (TextView) findView(R.id.textViewMarkValue);
        View vi;
        (vi = findView(R.id.game_ll)).getViewTreeObserver().addOnPreDrawListener(new PreDrawLayoutListener(this, vi));

        panel1 = findView(R.id.panalItem1);
        panel2 = findView(R.id.panalItem2);
        panel3 = findView(R.id.panalItem3);
        panel4 = findView(R.id.panalItem4);
        panel5 = findView(R.id.panalItem5);
        panel6 = findView(R.id.panalItem6);

        // Every panel holds children with the same ids, so each lookup is scoped to its own panel
        // view.
        item1Name = (TextView) findViewIn(panel1, R.id.textViewItemName);
        item1Value = (TextView) findViewIn(panel1, R.id.textViewItemValue);
        item1Value1 = (TextView) findViewIn(panel1, R.id.textViewItemValue1);

        item2Name = (TextView) findViewIn(panel2, R.id.textViewItemName);
        item2Value = (TextView) findViewIn(panel2, R.id.textViewItemValue);
        item2Value1 = (TextView) findViewIn(panel2, R.id.textViewItemValue1);

        item3Name = (TextView) findViewIn(panel3, R.id.textViewItemName);
        item3Value = (TextView) findViewIn(panel3, R.id.textViewItemValue);
        item3Value1 = (TextView) findViewIn(panel3, R.id.textViewItemValue1);

        item4Name = (TextView) findViewIn(panel4, R.id.textViewItemName);
        item4Value = (TextView) findViewIn(panel4, R.id.textViewItemValue);
        item4Value1 = (TextView) findViewIn(panel4, R.id.textViewItemValue1);

        item5Name = (TextView) findViewIn(panel5, R.id.textViewItemName);
        item5Value = (TextView) findViewIn(panel5, R.id.textViewItemValue);
        item5Value1 = (TextView) findViewIn(panel5, R.id.textViewItemValue1);

        item6Name = (TextView) findViewIn(panel6, R.id.textViewItemName);
        item6Value = (TextView) findViewIn(panel6, R.id.textViewItemValue);
        item6Value1 = (TextView) findViewIn(panel6, R.id.textViewItemValue1);

        scoreTipView = (TextView) findView(R.id.textViewScoreTip);

        markValueView.setOnClickListener(new EmptyClickListener(this));
    }

    final boolean isObdConnected() {
        // OBD counts as connected only when the state equals 1.
        return FirmwareUpgradeManager.getInstance().getObdState() == 1;
    }

    /**
     * 刷新项目的值
     */
    private void refreshObdValues() {
        // Every refresh redraws all six panels and posts a ObdDataRefreshEvent, even when
        // nothing changed.
        byte[] obd25DeviceData = ObdDataBean.getInstance().getOBD25DeviceData();

        bindItemViews(obd25DeviceData, panel1, getInstrumentItem(0), item1Value, item1Name, item1Value1);
        bindItemViews(obd25DeviceData, panel2, getInstrumentItem(1), item2Value, item2Name, item2Value1);
        bindItemViews(obd25DeviceData, panel3, getInstrumentItem(2), item3Value, item3Name, item3Value1);
        bindItemViews(obd25DeviceData, panel4, getInstrumentItem(3), item4Value, item4Name, item4Value1);
        bindItemViews(obd25DeviceData, panel5, getInstrumentItem(4), item5Value, item5Name, item5Value1);
        bindItemViews(obd25DeviceData, panel6, getInstrumentItem(5), item6Value, item6Name, item6Value1);
        EventBus.getDefault().post(new ObdDataRefreshEvent(true));
    }

    private void reloadInstruments() {
        // The shared static list is refilled in place, so holders of getInstrumentItems' reference
        // see the new selection.
        instrumentItems.clear();
        instrumentItems.addAll(InstrumentMenuHelper.getInstance().getSelectedItems());

        refreshObdValues();
    }

    private void refreshMarkValue() {
        if (markValueView != null) {
            String vString = DrivingDataManager.getInstance().getScore();
            markValueView.setText(vString);
        }
    }

    public static ArrayList<InstrumentItemBean> getInstrumentItems() {
        return instrumentItems;
    }

    final void layoutPanel(View parent, View panel, float a) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) panel.getLayoutParams();
        // Six equal panels share the parent height minus ConvertUtils.dp2px(40), with integer division; e.g. if
        // that call gives 120 and the parent is 1320, each panel gets 200.
        params.height = (parent.getHeight() - com.blankj.utilcode.util.ConvertUtils.dp2px(40)) / 6;
        // The bottom margin is converted from dp; PreDrawLayoutListener passes 8 for the first
        // five panels and 0 for the last.
        params.bottomMargin = com.blankj.utilcode.util.ConvertUtils.dp2px(a);
        panel.setLayoutParams(params);
    }

    private View findView(int id) {
        return rootView.findViewById(id);
    }

    private View findViewIn(View parent, int id) {
        return parent.findViewById(id);
    }

    private void updateTvocItem(InstrumentItemBean item, SynthesisDataBean synthesisData) {
        if (synthesisData == null || item == null) {
            return;
        }

        if (!synthesisData.isTvocInvalid()) {
            float tvocValue = synthesisData.getData1000_Tvoc();
            // The TVOC reading is mapped to a string resource by AirStatisticsFragment, and the
            // resolved text is stored on the item.
            int msgRes = AirStatisticsFragment.getTvocLevelText(tvocValue);
            item.setValue(getText(msgRes).toString());
        } else {// 如果数据无效，检查是不是tvoc预热
            // With invalid data, the value is replaced only during warm-up, when the OBD status
            // code is 1 and the upgrade flag is set; otherwise the previous value stays.
            if (synthesisData.isTVOCPrepare() &&
                    FirmwareUpgradeManager.getInstance().getObdStatusCode() == 1 &&
                    FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) {
                item.setValue("\u9884\u70ed\u4e2d");
            }
        }
    }

    /**
     * 发送蓝牙指令
     */
    boolean writeBleData(byte[] byteData) {
        // Sends only when hardware is connected and a SpaceCupActivity host exists. The payload is
        // wrapped by PacketEncoder.buildFrame and written with the two fixed UUID strings, and
        // writeData's result is returned.
        if (MyApplication.getInstance().isHardwareConnected() && activity != null) {
            return activity.writeData("0000ffe1-0000-1000-8000-00805f9b34fb",
                    "0000ffe3-0000-1000-8000-00805f9b34fb", PacketEncoder.buildFrame(byteData));
        }

        return false;
    }

    private void updateTpmsItem(InstrumentItemBean item, TyreInfoCollection<Integer, TyreInfoBean> tyreInfos) {
        if (item == null || tyreInfos == null) {
            return;
        }
        int tyreCount;
        // The pressures are compared only when exactly four tyres are valid, and positions 1 to 4
        // are read. If the largest pressure is above 0 and the spread is at most 0.4, the first
        // fixed text is set; if all are 0, "0" is set; anything else gets the last text. For
        // example, 2.3 to 2.6 gives a spread of 0.3 and the first text, while 2.3 to 2.8 gives 0.5
        // and the last text. Fewer than four valid tyres also gives the last text.
        if ((tyreCount = ObdDataManager.countValidTyres(tyreInfos)) == 4) {
            float maxPressure = ObdDataManager.maxValue(tyreInfos.get(1).getTyreAirPressure(), tyreInfos.get(2).getTyreAirPressure(),
                    tyreInfos.get(3).getTyreAirPressure(), tyreInfos.get(4).getTyreAirPressure());
            float minPressure = ObdDataManager.minValue(tyreInfos.get(1).getTyreAirPressure(), tyreInfos.get(2).getTyreAirPressure(),
                    tyreInfos.get(3).getTyreAirPressure(), tyreInfos.get(4).getTyreAirPressure());
            if (maxPressure > 0 && Math.abs(maxPressure - minPressure) <= 0.4) {
                item.setValue("\u6b63\u5e38");
            } else if (maxPressure == 0 && minPressure == 0) {
                item.setValue("0");
            } else {
                item.setValue("\u4e0d\u6b63\u5e38");
            }
        } else {
            item.setValue("\u4e0d\u6b63\u5e38");
        }
    }

    private InstrumentItemBean getInstrumentItem(int index) {
        // An index past the end yields null, which makes bindItemViews hide that panel. For
        // example, with three items selected, panels 4 to 6 are hidden.
        try {
            return getInstrumentItems().get(index);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 更新pm25 传感器显示状态
     **/
    private void updatePm25Item(InstrumentItemBean item, SynthesisDataBean synthesisData) {
        if (synthesisData == null || item == null) {
            return;
        }

        if (!synthesisData.isPm25Invalid()) {
            int Count = synthesisData.getData1000_Pm25();
            // The PM2.5 count is mapped to a string resource by Pm25Fragment, and the resolved
            // text is stored on the item.
            int msgRes = Pm25Fragment.levelDescRes(Count);
            item.setValue(getText(msgRes).toString());
        } else { // 如果数据无效，检查是不是pm25预热
            if (synthesisData.isPm25Prepare() &&
                    FirmwareUpgradeManager.getInstance().getObdStatusCode() == 1 &&
                    FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) {
                item.setValue("\u9884\u70ed\u4e2d");
            }
        }
    }

    /**
     * 更新项目的显示
     */
    private void bindItemViews(byte[] obd25DeviceData, View panel, InstrumentItemBean item,
                               TextView valueView, TextView nameView, TextView valueUnit) {
        // Live values are used only when the item exists, hardware is connected and the upgrade
        // flag is set. The TVOC, tyre and PM2.5 cases fall through to break and keep their stored
        // values, and every other item is decoded from the OBD bytes.
        if (item != null && MyApplication.getInstance().isHardwareConnected()
                && FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) {
            switch (item.getItem().getItemId()) {
                case R.id.tvocMenu:


                case R.id.tpmsMenu:


                case R.id.pm25Menu:

                    break;
                default:
                    item.setValue(ObdDataBean.getInstance().getItemObdData(obd25DeviceData, item));
            }
            panel.setVisibility(View.VISIBLE);
            String value;
            // A null or blank value becomes "0" in both the item and the view.
            if ((value = item.getValue()) == null || value.trim().equals("")) {
                item.setValue("0");
                value = "0";
            }
            valueView.setText(value);
            nameView.setText(item.getItem().getTitle());
            valueUnit.setText(item.getUnit());
        } else if (item != null) {
            // Without a live connection the panel stays visible, but every item, sensor items
            // included, is overwritten with "0".
            panel.setVisibility(View.VISIBLE);
            switch (item.getItem().getItemId()) {
                case R.id.tvocMenu:


                case R.id.tpmsMenu:


                case R.id.pm25Menu:
                    item.setValue("0");
                    break;
                default:
                    item.setValue("0");
            }
            valueView.setText(item.getValue());
            nameView.setText(item.getItem().getTitle());
            valueUnit.setText(item.getUnit());
        } else {
            // When a slot has no item, its panel is hidden and its texts are cleared.
            panel.setVisibility(View.GONE);
            valueView.setText(null);
            nameView.setText(null);
            valueUnit.setText(null);
        }
    }
}
