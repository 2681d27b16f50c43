/*
 * Shows the in-car TVOC concentration on the inner ring of the shared air layout, hides the outer
 * panel and adds a calibrate button. bindViews sets fixed labels, updateData maps each valid
 * reading to a color band and a level text, and refreshContent resets the ring to zero.
 * Registration with EventBus spans onCreate to onDestroy, so the base class's subscribers receive
 * events for the fragment's whole life.
 */
package minerix.com.ebat.fragment.airquality;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import minerix.com.ebat.R;
import minerix.com.ebat.bean.SynthesisDataBean;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.ui.dialog.BaseDialog;
import minerix.com.ebat.utils.NumberFormatUtils;

/**
 * 空气质量统计
 */
public class AirStatisticsFragment extends AbstractAirFragment {

    /**
     * Set by CalibrateClickListener when the dialog opens, and read by DialogDismissListener to
     * close it.
     */
    BaseDialog calibrateDialog;
    private TextView calibrateButton;

    /**
     * Empty state: inner ring at 0 of a total of 2 in green, with no description.
     */
    @Override
    protected void refreshContent() {
        updateInnerProgress(0,0, 2, greenColor);
        updateEmptyProgress(0.6f, 0, 100, greenColor);
        airDescriptionView.setText("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs inside the base onCreateView before the connection text is set, so the label put on
     * airValueView here may be replaced there.
     */
    @Override
    protected void bindViews(View rootView) {
        super.bindViews(rootView);
        hideOuterPanel();

        airTitleView.setText("车内有害气体浓度");
        airValueView.setText("未连接");
        setTipText("mg/m", getString(R.string.descri_tvoc_mark_tip), "");

        pm25Panel.setVisibility(View.GONE);
        tvocPanel.setVisibility(View.VISIBLE);

        calibrateButton = (TextView) rootView.findViewById(R.id.air_tvoc_tv_correct);
        calibrateButton.setVisibility(View.VISIBLE);
        calibrateButton.setOnClickListener(new CalibrateClickListener(this));
    }

    @Override
    protected void updateData(SynthesisDataBean synthesisData) {

        if (synthesisData == null)
            return;

        // Bands for a valid reading, shared with getTvocLevelText: up to 0.6 green, up to 0.8
        // blue, up to 1.0 orange, above that red. For 0.7 the ring turns blue, the tip uses
        // highlight_descri2, and the ring shows 0.7 against a total of 2.
        if (!synthesisData.isTvocInvalid()) {
            ensureDotCount();

            if (airValueView != null) {

                int circleColor = greenColor;
                if (synthesisData.getData1000_Tvoc() <= 0.6f) {
                    airDescriptionView.setText("车内空气良好，当次蝠分+25%");
                    circleColor = greenColor;
                } else if (synthesisData.getData1000_Tvoc() <= 0.8f) {
                    airDescriptionView.setText("TVOC超标，当次蝠分+20%");
                    circleColor = blueColor;
                } else if (synthesisData.getData1000_Tvoc() <= 1.0) {
                    airDescriptionView.setText("TVOC超标，当次蝠分+20%");
                    circleColor = orangeColor;
                } else {
                    airDescriptionView.setText("TVOC超标，当次蝠分+20%");
                    circleColor = redColor;
                }

                int levelTextId = getTvocLevelText(synthesisData.getData1000_Tvoc());
                if (levelTextId != -1) {
                    airValueView.setText(NumberFormatUtils.formatDecimal(synthesisData.getData1000_Tvoc(), 2));
                }

                setTipText("mg/m", getString(R.string.descri_tvoc_mark_tip), getString(levelTextId));

                updateInnerProgress(synthesisData.getData1000_Tvoc(), synthesisData.getData1000_Tvoc(), 2, circleColor);
                updateEmptyProgress(0.6f, 100, 100, circleColor);
            }
        } else {
            // An invalid reading shows the preheating text only while the sensor reports
            // preparing, the OBD status code is 1 and upgrades are enabled.
            if (synthesisData.isTVOCPrepare() && FirmwareUpgradeManager.getInstance().getObdStatusCode() == 1
                    && FirmwareUpgradeManager.getInstance().isUpgradeEnabled() && airValueView != null) {
                airValueView.setText(R.string.descri_preheating);
                airDescriptionView.setText("");

                updateEmptyProgress(0.6f, 100, 100, greenColor);
            } else {
                if (airValueView != null) {
                    resetCircle();
                }
            }
        }
    }

    /**
     * Boundaries are inclusive: exactly 0.6 maps to highlight_descri1, and 0.61 maps to
     * highlight_descri2.
     */
    public static int getTvocLevelText(float tvocValue) {
        int result = -1;
        if (tvocValue <= 0.6f) {
            result = R.string.highlight_descri1;
        } else if (tvocValue <= 0.8f) {
            result = R.string.highlight_descri2;
        } else if (tvocValue <= 1.0) {
            result = R.string.highlight_descri4;
        } else {
            result = R.string.highlight_descri7;
        }
        return result;

    }
}
