/*
 * Base for the air-reading pages. onCreateView inflates one shared layout, lets bindViews
 * (extended by subclasses) find the views and sets the connection text; refreshData then pulls the
 * latest reading from VehicleDataHolder and hands it to the subclass's updateData. EventBus
 * handlers on the main thread redraw on reading changes, hardware status changes and BLE break or
 * failure, but only while a subclass keeps the fragment registered. Subclasses draw through the
 * protected ring helpers, which all end in applyProgress, and choose among four level colors.
 */
package minerix.com.ebat.fragment.airquality;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SpanUtils;
import com.zhy.autolayout.utils.AutoUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.ebat.R;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.SynthesisDataBean;
import minerix.com.ebat.event.SynthesisDataChangeEvent;
import minerix.com.ebat.event.BleConnectStateEvent;
import minerix.com.ebat.event.HardwareConnectStatusEvent;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.service.VehicleDataHolder;
import minerix.com.ebat.ui.RoundProgressView;
import minerix.com.ebat.ui.pmcircleview.PMCircleView;
import minerix.com.ebat.utils.NumberFormatUtils;

public abstract class AbstractAirFragment extends Fragment {

    protected PMCircleView circleView;

    private RoundProgressView innerProgressView, outerProgressView;
    protected TextView airTitleView, airValueView, airTipView, airDescriptionView;
    private TextView outerUnitView, outerValueView, innerUnitView, innerValueView;
    protected View tvocPanel, pm25Panel;
    private View outerPanel;

    protected  final int maxProgress = 100;

    /**
     * 正常
     */
    protected final int greenColor = Color.parseColor("#00FF1E");
    /**
     * 轻度污染
     */
    protected final int blueColor = Color.parseColor("#00B1FF");
    /**
     * 中度污染
     */
    protected final int orangeColor = Color.parseColor("#F39800");
    /**
     * 重度污染
     */
    protected final int redColor = Color.parseColor("#E60012");

    /**
     * Latest reading. refreshData and the synthesis-data event both refetch it from
     * VehicleDataHolder rather than taking it from an event payload.
     */
    protected SynthesisDataBean synthesisData;
    private Rect rect = new Rect();

    /**
     * Clears the display through refreshContent first. It then fills the display from the holder
     * only when the hardware is connected, a reading exists and the OBD status code is 1; any
     * other case ends in the cleared state.
     */
    private void refreshData() {
        refreshContent();
        synthesisData = VehicleDataHolder.getInstance().getSynthesisData();

        if (!MyApplication.getInstance().isHardwareConnected() || synthesisData == null ||
                FirmwareUpgradeManager.getInstance().getObdStatusCode() != 1)
            refreshContent();
        else
            updateData(synthesisData);
    }

    /**
     * Picks the status text in airValueView. The not-connected text is shown when the hardware is
     * disconnected, upgrades are disabled or scanning is off; descri_un_buy is shown when the OBD
     * status code isn't 1. Otherwise only a leftover not-connected text is swapped for the
     * connected text, so a reading already on screen stays.
     */
    private void updateConnectionState() {

        if (airValueView != null) {
            if (!MyApplication.getInstance().isHardwareConnected() || !FirmwareUpgradeManager.getInstance().isUpgradeEnabled() || !MyApplication.getInstance().isScanning()) {
                airValueView.setText(R.string.ble_descri_unconnect);
            } else if (FirmwareUpgradeManager.getInstance().getObdStatusCode() != 1) {
                airValueView.setText(R.string.descri_un_buy);
                resetCircle();
            } else if (getString(R.string.ble_descri_unconnect).equals(airValueView.getText().toString())) {
                airValueView.setText(R.string.connected);
            }
        }
    }

    /**
     * Every protected view field is assigned here, so an overriding subclass must call super
     * first. Sizes pass through AutoUtils.getPercentWidthSize, so the radius of 200 and the
     * vertical padding of -140 scale with screen width.
     */
    protected void bindViews(View contentView) {
        circleView = (PMCircleView) contentView.findViewById(R.id.circleView);
        circleView.setPaintColor(Color.WHITE);
        circleView.setOvalRadius(AutoUtils.getPercentWidthSize(200));
        circleView.setOvalSizeExpendWidth(30);
        circleView.setCenterVerticalPadding(AutoUtils.getPercentWidthSize(-140));

        airTitleView = (TextView) contentView.findViewById(R.id.textViewAirTitle);
        airValueView = (TextView) contentView.findViewById(R.id.textViewAirValue);
        airTipView = (TextView) contentView.findViewById(R.id.textViewAirTip);
        airDescriptionView = (TextView) contentView.findViewById(R.id.textViewAirDescri);

        innerValueView = (TextView) contentView.findViewById(R.id.textViewInnerValue);
        innerProgressView = (RoundProgressView) contentView.findViewById(R.id.roundProgressViewInnerValue);
        innerUnitView = (TextView) contentView.findViewById(R.id.textViewInnerUnit);

        outerPanel = contentView.findViewById(R.id.outValuePanal);
        outerValueView = (TextView) contentView.findViewById(R.id.textViewOuterValue);
        outerProgressView = (RoundProgressView) contentView.findViewById(R.id.roundProgressViewOuterValue);
        outerUnitView = (TextView) contentView.findViewById(R.id.textViewOuterUnit);

        pm25Panel = contentView.findViewById(R.id.pm25ValueDescriPanal);
        tvocPanel = contentView.findViewById(R.id.tvocValueDescriPanal);

        airDescriptionView.setText("");

    }

    /**
     * Outer ring: innerProgress out of innerTotal is drawn in circleColor, while progressValue is
     * shown as text after formatDecimal with 2.
     */
    protected final void updateOuterProgress(float progressValue, float innerProgress, float innerTotal, int circleColor) {
        updateProgress(progressValue, innerProgress, innerTotal, circleColor,
                outerProgressView, outerValueView);
    }

    /**
     * Used by pages that show only one value; the null check covers a layout without this panel.
     */
    protected final void hideOuterPanel() {
        if (outerPanel != null)
            outerPanel.setVisibility(View.GONE);
    }

    /**
     * Sets 30 dots only when the circle has none, so a count already configured is kept.
     */
    protected final void ensureDotCount() {
        if (circleView != null && circleView.getNumOfDot() <= 0) {
            circleView.setNumOfDot(30);
            circleView.setOvalSizeExpendWidth(30);
        }
    }

    /**
     * Only BREAK and FAILD change the display, and only when the application also reports the
     * hardware disconnected. A link that has already come back therefore keeps its current
     * reading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerBleConnectState(BleConnectStateEvent event) {
        if (event != null) {
            switch (event.getData()) {
                case BREAK:
                case FAILD:
                    if (!MyApplication.getInstance().isHardwareConnected() && airValueView != null) {
                        airValueView.setText(R.string.ble_descri_unconnect);
                        resetCircle();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Final, so every subclass shares one layout and one startup order. With the hardware
     * disconnected the not-connected text is set directly; otherwise updateConnectionState decides
     * the text.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.fragment_air_statistics_layout, container, false);

        bindViews(contentView);

        if (!MyApplication.getInstance().isHardwareConnected())
        {
            airValueView.setText(R.string.ble_descri_unconnect);
            resetCircle();
        }
        else
        {
            updateConnectionState();
        }
        refreshData();

        return contentView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean visibleHint = getUserVisibleHint();
    }

    /**
     * Any non-null status payload re-evaluates the connection text; the payload value itself isn't
     * read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverHardwareConnectStatusEvent(HardwareConnectStatusEvent event) {
        if (event != null && event.getData() != null) {
            updateConnectionState();
        }
    }

    /**
     * Each change event pulls the newest reading from the holder, which may be null here, unlike
     * in refreshData. updateData implementations should handle null, as AirStatisticsFragment's
     * does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverSynthesisData(SynthesisDataChangeEvent event) {
        if (event != null) {
            synthesisData = VehicleDataHolder.getInstance().getSynthesisData();
            updateData(synthesisData);
        }
    }

    /**
     * Maps visibility hints onto onResume and onPause. The isResumed check keeps onResume from
     * running before the fragment has really resumed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if(!isVisibleToUser){
            onPause();
        }

    }

    /**
     * Same as updateOuterProgress but on the inner ring; AirStatisticsFragment passes a TVOC value
     * as both the text and the progress, with a total of 2.
     */
    protected final void updateInnerProgress(float progressValue, float innerProgress, float innerTotal, int circleColor) {
        updateProgress(progressValue, innerProgress, innerTotal, circleColor,
                innerProgressView, innerValueView);
    }

    /**
     * Shows the given text unformatted, for values that aren't numbers, such as the Null
     * placeholder from WeatherResultCallback.
     */
    protected final void updateOuterProgressWithText(String progressValueText, float innerProgress, float innerTotal, int circleColor) {
        applyProgress(progressValueText, innerProgress, innerTotal, circleColor,
                outerProgressView, outerValueView);
    }

    private void updateProgress(float progressValue, float innerProgress, float innerTotal, int circleColor,
                                RoundProgressView progressView, TextView valueView) {
        applyProgress(NumberFormatUtils.formatDecimal(progressValue, 2), innerProgress,
                innerTotal, circleColor, progressView, valueView);
    }

    /**
     * Shared end point of every ring helper: sets the ring's max, color and progress, then the
     * text. Nothing changes when the ring view wasn't found in the layout.
     */
    private void applyProgress(String progressValue, float innerProgress, float innerTotal, int circleColor,
            RoundProgressView progressView, TextView valueView) {
        if (progressView != null) {
            progressView.setMax(innerTotal);
            progressView.setProgressColor(circleColor);
            progressView.setProgress(innerProgress);
            valueView.setText(progressValue);
        }
    }

    /**
     * Builds a two-line tip. The first line is unitText followed by a smaller superscript 3, so
     * mg/m reads as a cubic unit. The second line is descriptionText with levelText substituted
     * through String.format.
     */
    protected void setTipText(String unitText, String descriptionText, String levelText) {
        if (airTipView != null) {
            SpanUtils builder = new SpanUtils();
            builder.append(unitText);
            builder.append("3");
            builder.setFontSize(AutoUtils.getPercentWidthSize(20));
            builder.setSuperscript();
            builder.append("\n");
            builder.append(String.format(descriptionText, levelText));
            airTipView.setText(builder.create());
        }
    }

    /**
     * Subclass hook for drawing a reading. refreshData calls it only with a non-null reading, but
     * the change event passes whatever the holder returns.
     */
    protected abstract void updateData(SynthesisDataBean synthesisData);

    /**
     * Subclass hook that puts the page into its empty state; refreshData calls it before deciding
     * whether real data can be drawn.
     */
    protected abstract void refreshContent();

    protected final void updateEmptyProgress(float progressValue, float innerProgress, float innerTotal, int circleColor) {
    }

    protected final void resetCircle() {
        if (circleView != null) {
        }
    }

}
