/*
 * Shows live readings for four tyres, each a pressure and a temperature, plus one bottom summary
 * line and one connection message. EventBus events and onResume all lead into updateTyreViews,
 * which reads the shared map from VehicleDataHolder. It sets each tyre's warning marker through
 * showAbnormalIndicator and its numbers through updateTyreReading, then picks the summary text,
 * while updateBleStatusText decides the connection message. isViewReady gates every redraw:
 * initViews sets it and registers with EventBus, and onDestroyView unregisters and clears it.
 * unitBarId picks the unit that pressures are converted to.
 */
package minerix.com.ebat.setting;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.commonmodule.ui.view.MyTopBar;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.tpms.TpmsBaseFragment;
import minerix.com.ebat.activities.tpms.TpmsPairActivity;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.TyreInfoBean;
import minerix.com.ebat.callback.StateNotifier;
import minerix.com.ebat.event.BleConnectStateEvent;
import minerix.com.ebat.event.HardwareConnectStatusEvent;
import minerix.com.ebat.event.TpmsDataEvent;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.ObdDataManager;
import minerix.com.ebat.service.VehicleDataHolder;
import minerix.com.ebat.service.protocol.TyrePressureHandler;
import minerix.com.ebat.utils.DecimalMath;
import minerix.com.ebat.utils.TyreDisplayUtils;

/**
 * @Description 胎压
 */
@Deprecated
public class TirePressureFragment extends TpmsBaseFragment implements StateNotifier.ChangeEvent {

    /**
     * True only between initViews and onDestroyView; updateTyreViews returns at once while it is
     * false, so the tyre views are never written outside that span.
     */
    private boolean isViewReady = false;
    /**
     * Checked radio id that selects the display unit: R.id.unitBar shows the bean's pressure
     * string, R.id.unitPsi multiplies by 14.5 and any other id multiplies by 100; initViews checks
     * this id in carConditionGroup at start.
     */
    int unitBarId = R.id.unitBar;  // 默认bar为单位

    /**
     * Only FAILD and BREAK act: both rebuild the connection message with
     * updateBleStatusText(false), while other states leave the screen as it is until the next data
     * or status event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerBleConnectState(BleConnectStateEvent stateEvent) {
        if (stateEvent != null) {
            switch (stateEvent.getData()) {
                case FAILD:
                case BREAK:
                    updateBleStatusText(false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered here because initViews registers once per created view; clearing
        // isViewReady afterwards makes any later updateTyreViews call a no-op.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        isViewReady = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding a fragment through a transaction does not run its onResume or onPause,
        // so they are called by hand here; onResume redraws only because isHidden() is already
        // false at this point.
        if (!hidden) {
            this.onResume();
        } else {
            this.onPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isHidden check keeps the lifecycle onResume from redrawing a hidden fragment, so the
        // real call and the manual one from onHiddenChanged share this path safely.
        if (!this.isHidden()) {
            // Redraws from the stored readings with shouldClean false, so each pressure animates
            // from whatever its view currently shows.
            updateTyreViews(VehicleDataHolder.getInstance().getTyreInfos(), false);

            boolean isHardwareConnected = MyApplication.getInstance().isHardwareConnected();

            // Only the disconnected case is handled here; when connected, updateTyreViews above
            // has already chosen the bottom text.
            if (!isHardwareConnected) {
                updateBleStatusText(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverHardwareConnectStatusEvent(HardwareConnectStatusEvent event) {
        // Any non-null status payload, connected or not, rebuilds the connection message;
        // updateBleStatusText itself reads the current connection state.
        if (event != null) {
            if (event.getData() != null) {
                updateBleStatusText(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverTpmsDataEvent(TpmsDataEvent<Boolean> event) {
        if (event != null) {
            updateTyreViews(VehicleDataHolder.getInstance().getTyreInfos(), false);

            updateBleStatusText(true);
        }
    }

    @Override
    public View createContentView(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
        View contentView = inflater.inflate(R.layout.fragment_tirepressure, container, false);

        return contentView;
    }

    @Override
    protected void initViews(View contentView) {
        // Set first so updateTyreViews may draw as soon as the views below are set up.
        this.isViewReady = true;

        MyTopBar topBar = TopBarBinder.setupTopBar(this, contentView, R.id.tirePressure_top,
                getString(R.string.tpms_descri_general_title));
        topBar.hideBackIcon();
        topBar.setTitleTextColor(Color.WHITE);
        topBar.setRightImageRes(R.drawable.ic_wofu_tmenu);
        topBar.setRightImageVisibility(View.VISIBLE);
        topBar.setOnRightImageClickListener(new SimpleClickListener(this));

        unitBarButton.setBackgroundResource(R.drawable.air_radiobtn_selector);
        unitPsiButton.setBackgroundResource(R.drawable.air_radiobtn_selector);
        unitKpaButton.setBackgroundResource(R.drawable.air_radiobtn_selector);

        bottomTextView.setTextColor(Color.WHITE);
        contentView.findViewById(R.id.tpmsMainScreen).setBackgroundColor(Color.parseColor("#00B1FF"));

        {
            carConditionGroup.setVisibility(View.VISIBLE);

            // The listener is attached before check() so the initial selection of unitBarId also
            // passes through it, as RadioGroup.check notifies its listener on a change.
            carConditionGroup.setOnCheckedChangeListener(new UnitCheckedChangeListener(this));

            carConditionGroup.check(this.unitBarId);
        }

        // Registered last, after every view the handlers touch is set up; onDestroyView undoes it.
        EventBus.getDefault().register(this);
    }

    /**
     * Opens TpmsPairActivity on top of the host activity with no extras in the intent.
     */
    final void startPairActivity() {
        Intent intent = new Intent(getActivity(), TpmsPairActivity.class);
        startActivity(intent);
    }

    /**
     * Sets the connection message in bottomDescriptionView and reports whether it ended up hidden
     * with nothing to say. With true it just clears and hides it. With false it builds text from
     * the hardware link and FirmwareUpgradeManager: disconnected, or upgrade disabled, gives the
     * not-connected pair; connected with an OBD status code other than 0x01 gives the connected
     * text with the same hardware suffix; code 0x01 gives no text. Returns true when cleared or
     * empty, false when a message is shown or the view is null.
     */
    private boolean updateBleStatusText(boolean isUnitBarRemoved) {
        if (this.bottomDescriptionView != null) {
            if (isUnitBarRemoved) {
                this.bottomDescriptionView.setText(null);
                this.bottomDescriptionView.setVisibility(View.GONE);

                return true;
            }

            String bleStatusDeString = "";

            // Both the hardware link and isUpgradeEnabled must be true for the connected wording;
            // either one false yields the not-connected string.
            final String descriBleConnected = MyApplication.getInstance().isHardwareConnected() &&
                    FirmwareUpgradeManager.getInstance().isUpgradeEnabled() ?
                    this.getString(R.string.ble_connected_descri) : this.getString(R.string.ble_unconnect_descri);

            // Compares against the resource text rather than the flags, so both branches depend on
            // which string was chosen above.
            if (descriBleConnected.equals(this.getString(R.string.ble_unconnect_descri))) {
                bleStatusDeString = descriBleConnected + "," + this.getString(R.string.descri_tyre_hardwared_un_connect);
            } else {
                // Connected case: the hardware suffix is still appended unless the OBD status code
                // is exactly 0x01, which leaves the message empty.
                if (FirmwareUpgradeManager.getInstance().getObdStatusCode() != (byte) 0x01) {
                    bleStatusDeString = descriBleConnected + "," + this.getString(R.string.descri_tyre_hardwared_un_connect);
                }
            }

            // A shown message takes the bottom slot, so the tyre summary in bottomTextView is
            // hidden.
            if (bleStatusDeString != null && !bleStatusDeString.trim().equals("")) {
                this.bottomDescriptionView.setText(bleStatusDeString);

                this.bottomDescriptionView.setVisibility(View.VISIBLE);

                this.bottomTextView.setVisibility(View.GONE);
            } else {
                // Nothing to report: hide it and return true so callers know the slot is free.
                this.bottomDescriptionView.setVisibility(View.GONE);

                return true;
            }
        }

        return false;
    }

    /**
     * Redraws all four tyres from infoBeanMap, where key 2 is left front, 1 right front, 4 left
     * back and 3 right back, then picks the bottom text. shouldClean true writes pressures at
     * once; false animates them. A missing key gives a null bean, which hides that marker and
     * falls to the placeholder branches of updateTyreReading. The bottom slot shows, in order of
     * precedence: the warning list when any tyre is flagged and the hardware is connected, else a
     * summary of all four tyres, else the connection message.
     */
    void updateTyreViews(HashMap<Integer, TyreInfoBean> infoBeanMap, boolean shouldClean) {
        if (this.isViewReady && infoBeanMap != null) {
            final Resources resources = this.getResources();

            // Becomes true when any tyre's isAbnormal flag raised its marker.
            boolean shouldHintAlert = false;  // 胎压异常时，显示

            // Collects one entry per flagged tyre, a side label plus the formatted state, each
            // followed by a double tab that is later turned into a line break.
            StringBuilder abnormalStringBuilder = new StringBuilder();

            TyreInfoBean tyreInfoBean = infoBeanMap.get(2);

            boolean isRaisedText = showAbnormalIndicator(tyreInfoBean, this.leftFrontTyreView, this.leftFrontTyreTip);
            if (isRaisedText) {
                shouldHintAlert = true;

                // tyreInfoBean is non-null here because showAbnormalIndicator returns true only
                // for a non-null bean; an empty formatted state adds no entry but still counts as
                // an alert.
                String raisedTypeString = TyrePressureHandler.formatValue(this.getActivity(), tyreInfoBean.getTyreState());
                if (raisedTypeString.length() > 0) {
                    abnormalStringBuilder.append(resources.getString(R.string.descri_tyre_lf) + raisedTypeString).append("\t\t");
                }
            }

            // The disconnected check goes in as the last argument of updateTyreReading, where it
            // selects the placeholder readings.
            boolean isTyreAbnormal = isTyreAbnormal(tyreInfoBean);
            updateTyreReading(this.leftFrontApValue, this.leftFrontTpValue, tyreInfoBean, isRaisedText,
                    shouldClean, isTyreAbnormal);

            tyreInfoBean = infoBeanMap.get(1);
            isRaisedText = showAbnormalIndicator(tyreInfoBean, this.rightFrontTyreView, this.rightFrontTyreTip);
            if (isRaisedText) {
                shouldHintAlert = true;

                String raisedTypeString = TyrePressureHandler.formatValue(this.getActivity(), tyreInfoBean.getTyreState());
                if (raisedTypeString.length() > 0) {
                    abnormalStringBuilder.append(resources.getString(R.string.descri_tyre_rf) + raisedTypeString).append("\t\t");
                }
            }

            isTyreAbnormal = isTyreAbnormal(tyreInfoBean);
            updateTyreReading(this.rightFrontApValue, this.rightFrontTpValue, tyreInfoBean, isRaisedText,
                    shouldClean, isTyreAbnormal);

            tyreInfoBean = infoBeanMap.get(4);
            isRaisedText = showAbnormalIndicator(tyreInfoBean, this.leftBackTyreView, this.leftBackTyreTip);
            if (isRaisedText) {
                shouldHintAlert = true;

                String raisedTypeString = TyrePressureHandler.formatValue(this.getActivity(), tyreInfoBean.getTyreState());
                if (raisedTypeString.length() > 0) {
                    abnormalStringBuilder.append(resources.getString(R.string.descri_tyre_lb) + raisedTypeString).append("\t\t");
                }
            }

            isTyreAbnormal = isTyreAbnormal(tyreInfoBean);
            updateTyreReading(this.leftBackApValue, this.leftBackTpValue, tyreInfoBean, isRaisedText,
                    shouldClean, isTyreAbnormal);

            tyreInfoBean = infoBeanMap.get(3);
            isRaisedText = showAbnormalIndicator(tyreInfoBean, this.rightBackTyreView, this.rightBackTyreTip);
            if (isRaisedText) {
                shouldHintAlert = true;

                String raisedTypeString = TyrePressureHandler.formatValue(this.getActivity(), tyreInfoBean.getTyreState());
                if (raisedTypeString.length() > 0) {
                    abnormalStringBuilder.append(resources.getString(R.string.descri_tyre_rb) + raisedTypeString).append("\t\t");
                }
            }

            isTyreAbnormal = isTyreAbnormal(tyreInfoBean);
            updateTyreReading(this.rightBackApValue, this.rightBackTpValue, tyreInfoBean, isRaisedText,
                    shouldClean, isTyreAbnormal);

            // Warnings win only while the hardware is connected; otherwise the summary or
            // connection branch below runs.
            if (shouldHintAlert && MyApplication.getInstance().isHardwareConnected()) { // 胎压异常且硬件连接
                String abnormalString = abnormalStringBuilder.toString();

                bottomDescriptionView.setVisibility(View.GONE);

                // Empty warning text hides the summary, and so does text equal to what
                // bottomTextView already shows.
                if (abnormalString == null || abnormalString.trim().equals("") ||
                        abnormalString.equals(bottomTextView.getText().toString())) {
                    this.bottomTextView.setVisibility(View.GONE);
                } else {
                    this.bottomTextView.setVisibility(View.VISIBLE);
                    // For example, two entries become two lines: each double tab becomes a newline
                    // and trim drops the trailing one.
                    this.bottomTextView.setText((abnormalString.replaceAll("\t\t", "\n")).trim());
                }
            } else {
                // 没有异常
                if (this.isViewReady && infoBeanMap != null && infoBeanMap.size() > 0 &&
                        MyApplication.getInstance().isHardwareConnected()) {
                    // The spread message needs all four keys present with sensor ids; with fewer
                    // sensors it is not computed.
                    if (infoBeanMap.size() >= 4 && ObdDataManager.hasSensorId(infoBeanMap.get(1)) &&
                            ObdDataManager.hasSensorId(infoBeanMap.get(2)) &&
                            ObdDataManager.hasSensorId(infoBeanMap.get(3)) &&
                            ObdDataManager.hasSensorId(infoBeanMap.get(4))) // 4只胎配对
                    {
                        float maxValue = ObdDataManager.maxValue(infoBeanMap.get(1).
                                        getTyreAirPressure(), infoBeanMap.get(2).getTyreAirPressure(),
                                infoBeanMap.get(3).getTyreAirPressure(),
                                infoBeanMap.get(4).getTyreAirPressure());
                        float minValue = ObdDataManager.minValue(infoBeanMap.get(1).
                                        getTyreAirPressure(), infoBeanMap.get(2).getTyreAirPressure(),
                                infoBeanMap.get(3).getTyreAirPressure(),
                                infoBeanMap.get(4).getTyreAirPressure());

                        if (!isTyreAbnormal(infoBeanMap.get(1)) &&
                                !isTyreAbnormal(infoBeanMap.get(2)) &&
                                !isTyreAbnormal(infoBeanMap.get(3)) &&
                                !isTyreAbnormal(infoBeanMap.get(4))) {
                            // Pressures are compared in the bean's raw unit: a max of 2.5 and a
                            // min of 2.3 differ by 0.2, within 0.3, so all-normal is shown; 2.6
                            // and 2.2 differ by 0.4 and give the uneven message.
                            if (Math.abs(DecimalMath.subtract2(maxValue, minValue)) <= 0.3f) {
                                this.bottomTextView.setVisibility(View.VISIBLE);
                                this.bottomTextView.setText(R.string.all_tyres_nomal);
                            } else {
                                this.bottomTextView.setVisibility(View.VISIBLE);
                                this.bottomTextView.setText(R.string.all_tyres_un_same);
                            }
                        } else {
                            // Any disconnected tyre clears the summary instead of judging the
                            // spread.
                            bottomTextView.setVisibility(View.GONE);
                            this.bottomTextView.setText("");
                        }
                    } else if (ObdDataManager.hasSensorId(infoBeanMap.get(1)) ||
                            ObdDataManager.hasSensorId(infoBeanMap.get(2)) ||
                            ObdDataManager.hasSensorId(infoBeanMap.get(3)) ||
                            ObdDataManager.hasSensorId(infoBeanMap.get(4))) {
                        // Some but not all sensors present: summary hidden; with no sensor ids at
                        // all the bottom text is left as it was.
                        bottomTextView.setVisibility(View.GONE);
                    }

                    // Connected with readings, so the connection message is not needed.
                    bottomDescriptionView.setVisibility(View.GONE);
                } else {
                    // Not connected or no readings: show the connection message; a true result
                    // means it was empty, and the method stops here, skipping the final empty-text
                    // check.
                    boolean bleStatus = this.updateBleStatusText(false);
                    if (bleStatus) {
                        return;
                    }

                    // A connection message is showing, so the tyre summary gives way.
                    bottomTextView.setVisibility(View.GONE);
                }
            }

            // Final guard: whichever branch ran, an empty bottom text is never left visible.
            if (this.bottomTextView.getText() == null ||
                    bottomTextView.getText().toString() == null ||
                    bottomTextView.getText().toString().trim().equals("")) {
                bottomTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes one tyre's pressure and temperature. The fourth argument is the tyre's warning flag
     * and decides whether per-reading colours apply; the last is the disconnected check and swaps
     * in placeholders. A sensor id of "0x000000" blanks both views. For a normal reading the
     * pressure is converted to the unit of unitBarId, then either written directly when
     * shouldClean is true or animated over 800 ms from the number currently displayed.
     */
    private void updateTyreReading(TextView apNumViewTextView, TextView tpNumViewTextView,
                                   TyreInfoBean tyreInfoBean, boolean isTyreAbnormal, boolean shouldClean,
                                   boolean shouldBeEmpty) {
        if (apNumViewTextView != null) {
            // Any animator left in this view's tag by an earlier update is cancelled, so two
            // animations never write the same view at once.
            Object animatorTag = apNumViewTextView.getTag();
            if (animatorTag instanceof ObjectAnimator) {
                ((ObjectAnimator) animatorTag).cancel();
            }
        }

        if (tyreInfoBean != null && !"0x000000".equals(tyreInfoBean.getTyreSensorId()) &&
                !shouldBeEmpty) {
            // The start value is the number now shown; placeholder text such as "_._" fails to
            // parse and the animation starts from 0.
            float value = 0f;  // 起始值，异常时取0f值
            int strangeUnitType = this.unitBarId;
            if (apNumViewTextView.getText() != null) {
                try {
                    value = Float.parseFloat(apNumViewTextView.getText().toString());
                } catch (Exception e) {
                    value = 0f;
                }
            }
            float destine2 = 0f;  // 目的值
            switch (strangeUnitType) {
                case R.id.unitBar:
                    // Bar shows the bean's pressure string as is; the animated path parses it and
                    // falls back to 0.
                    if (shouldClean) {
                        apNumViewTextView.setText(tyreInfoBean.getAirPressure());
                    } else {
                        try {
                            destine2 = Float.parseFloat(tyreInfoBean.getAirPressure());
                        } catch (Exception e) {
                            destine2 = 0f;
                        }
                    }
                    break;
                case R.id.unitPsi:
                    if (shouldClean) {
                        // Psi is the bar value times 14.5, cut to a whole number: 2.4 gives 34.8,
                        // shown as 34.
                        int value1 = (int) DecimalMath.multiply3(tyreInfoBean.getTyreAirPressure(), 14.5);
                        apNumViewTextView.setText("" + value1);
                    } else {
                        try {
                            destine2 = (int) DecimalMath.multiply3(tyreInfoBean.getTyreAirPressure(), 14.5);  // 1巴 ＝14.5psi
                        } catch (Exception e) {
                            destine2 = 0f;
                        }
                    }

                    break;
                default:
                    if (shouldClean) {
                        // Any other unit id is treated as kPa at 100 per bar, so 2.4 shows as 240.
                        int value1 = (int) DecimalMath.multiply2(tyreInfoBean.getTyreAirPressure(), 100f);
                        apNumViewTextView.setText("" + value1);
                    } else {
                        try {
                            destine2 = (int) DecimalMath.multiply2(tyreInfoBean.getTyreAirPressure(), 100f);  // 1巴 ＝100Kpa
                        } catch (Exception e) {
                            destine2 = 0f;
                        }
                    }
                    break;
            }

            // Temperature is never animated; it is written straight with the degree sign.
            tpNumViewTextView.setText(tyreInfoBean.getTyreTem() + "℃");

            // With the warning flag set, pressure and temperature are coloured separately from the
            // bean's own flags; without it both use the plain colour, even if the bean flags one.
            if (isTyreAbnormal) {
                if (tyreInfoBean != null && tyreInfoBean.isTyreAbnormal()) {
                    apNumViewTextView.setTextColor(Color.parseColor("#EB6100"));
                } else {
                    apNumViewTextView.setTextColor(Color.parseColor("#FFFFFF"));
                }

                if (tyreInfoBean != null && tyreInfoBean.isTpAbnormal()) {
                    tpNumViewTextView.setTextColor(Color.parseColor("#EB6100"));
                } else {
                    tpNumViewTextView.setTextColor(Color.parseColor("#FFFFFF"));
                }
            } else {
                apNumViewTextView.setTextColor(Color.parseColor("#FFFFFF"));
                tpNumViewTextView.setTextColor(Color.parseColor("#FFFFFF"));
            }

            // 直接刷新时不做动画
            if (!shouldClean) {
                // Each frame's value is handed to the AnimatedValueUpdateListener added below, and
                // the animator is stored in the view's tag so the next call can cancel it first.
                final ObjectAnimator tyreReadingAnimator = ObjectAnimator.ofFloat(apNumViewTextView, "adfd",
                        value, destine2);
                tyreReadingAnimator.setDuration(800);
                // 添加监听器
                tyreReadingAnimator.addUpdateListener(new AnimatedValueUpdateListener(this, apNumViewTextView));
                // 存放进度表的动画
                apNumViewTextView.setTag(tyreReadingAnimator);

                // 开启动画
                tyreReadingAnimator.start();
            }
        } else if (tyreInfoBean != null && "0x000000".equals(tyreInfoBean.getTyreSensorId())) {
            // Sensor id "0x000000" leaves both readings empty regardless of the other flags.
            apNumViewTextView.setText("");
            tpNumViewTextView.setText("");
        } else {
            if (shouldBeEmpty) {
                // Disconnected tyre: underscore placeholders in the plain colour.
                apNumViewTextView.setText("_._");
                tpNumViewTextView.setText("__℃");

                apNumViewTextView.setTextColor(Color.parseColor("#FFFFFF"));
                tpNumViewTextView.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                // Reached with a null bean not flagged as disconnected: zero readings instead of
                // placeholders.
                apNumViewTextView.setText("0.0");
                tpNumViewTextView.setText("00℃");

                apNumViewTextView.setTextColor(Color.parseColor("#FFFFFF"));
                tpNumViewTextView.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    /**
     * Returns exactly what TyreDisplayUtils.isTyreDisconnected reports; updateTyreViews uses it to
     * choose placeholder readings and to skip the spread check.
     */
    public static boolean isTyreAbnormal(TyreInfoBean tyreInfoBean) {
        return TyreDisplayUtils.isTyreDisconnected(tyreInfoBean);
    }

    /**
     * Shows both marker views and returns true only for a non-null bean whose isAbnormal is true;
     * otherwise both become INVISIBLE, keeping their layout space, and it returns false.
     */
    public static boolean showAbnormalIndicator(TyreInfoBean tyreInfoBean, View triangleFlag,
                                                View descriptionTextView) {
        if (tyreInfoBean != null) {
            if (tyreInfoBean.isAbnormal()) {
                triangleFlag.setVisibility(View.VISIBLE);
                descriptionTextView.setVisibility(View.VISIBLE);
                return true;
            } else {
                triangleFlag.setVisibility(View.INVISIBLE);
                descriptionTextView.setVisibility(View.INVISIBLE);
            }
        } else {
            triangleFlag.setVisibility(View.INVISIBLE);
            descriptionTextView.setVisibility(View.INVISIBLE);
        }

        return false;
    }
}
