/*
 * Shows the in-car PM2.5 reading on the circular progress views of AbstractAirFragment, coloured
 * by band, with a preheating state and a reset. It also drives a weather request: requestLocation
 * stamps the time and starts a location lookup with LocationResultCallback, and reportPm25 sends
 * that time's date with a city name through ApiRequests.getWeather. A lookup starts on each
 * resume, on refreshContent and from updateData once three minutes have passed since the last one.
 */
package minerix.com.ebat.fragment.airquality;

import android.os.Bundle;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.R;
import minerix.com.ebat.bean.SynthesisDataBean;
import minerix.com.ebat.net.http.request.ApiRequests;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.utils.NumberFormatUtils;
import minerix.com.modulemap.utils.GaodeLocationUtils;

public class Pm25Fragment extends AbstractAirFragment {

    private static final String TAG = "n";
    /**
     * Date only; the time zone is set again before each use.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * While this is -1, the elapsed-time check in updateData always passes.
     */
    private long lastLocateTime = -1;

    private void requestLocation() {
        // Stamped before the lookup starts, so reportPm25 dates the weather request by when the
        // lookup began.
        lastLocateTime = System.currentTimeMillis();
        GaodeLocationUtils.getInstance(getActivity()).startLocation(new LocationResultCallback(this));
    }

    @Override
    protected void refreshContent() {
        // Empties the circles and description before a new lookup; the empty ring uses 35 as its
        // first value.
        updateInnerProgress(0F, 0F, 100F, greenColor);
        updateOuterProgress(0F, 0F, 100F, greenColor);
        updateEmptyProgress(35F, 0F, 100F, greenColor);
        airDescriptionView.setText("");
        requestLocation();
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.debug("IIIIIIII", TAG + " onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debug("IIIIIIII", TAG + " onResume");
        requestLocation();
    }

    @Override
    protected void bindViews(View rootView) {
        super.bindViews(rootView);
        setTipText("ug/m", getString(R.string.descri_pm25_mark_tip), "");
    }

    @Override
    protected void updateData(SynthesisDataBean syntData) {
        if (syntData == null) return;
        // Three cases: a valid reading; a preheating reading while the OBD status code is 1 and
        // upgrading is enabled; otherwise the circle is reset.
        if (!syntData.isPm25Invalid()) {
            // ensureDotCount runs before the null check on airValueView.
            ensureDotCount();
            if (airValueView == null) return;
            int strokeColor = greenColor;
            int airDescriResId = -1;
            // Bands use inclusive upper limits: up to 35 green, up to 45 blue, up to 55 orange,
            // above that red; for example 40 gives blue and highlight_descri2. The first three
            // bands set the same description text.
            if (syntData.getData1000_Pm25() <= 35) {
                strokeColor = greenColor;
                airDescriResId = levelDescRes(syntData.getData1000_Pm25());
                airDescriptionView.setText("\u8f66\u5185\u7a7a\u6c14\u826f\u597d\uff0c\u5f53\u6b21\u8760\u5206+25%");
            } else if (syntData.getData1000_Pm25() <= 45) {
                strokeColor = blueColor;
                airDescriResId = levelDescRes(syntData.getData1000_Pm25());
                airDescriptionView.setText("\u8f66\u5185\u7a7a\u6c14\u826f\u597d\uff0c\u5f53\u6b21\u8760\u5206+25%");
            } else if (syntData.getData1000_Pm25() <= 55) {
                strokeColor = orangeColor;
                airDescriResId = levelDescRes(syntData.getData1000_Pm25());
                airDescriptionView.setText("\u8f66\u5185\u7a7a\u6c14\u826f\u597d\uff0c\u5f53\u6b21\u8760\u5206+25%");
            } else {
                strokeColor = redColor;
                airDescriResId = levelDescRes(syntData.getData1000_Pm25());
                airDescriptionView.setText("PM2.5\u8d85\u6807\uff0c\u5f53\u6b21\u8760\u5206+20%");
            }
            if (airDescriResId != -1) {
                airValueView.setText(NumberFormatUtils.formatDecimal(syntData.getData1000_Pm25(), 2));
            }
            setTipText("ug/m", getString(R.string.descri_pm25_mark_tip), getString(airDescriResId));
            // The reading is drawn against a maximum of 100.
            updateInnerProgress(syntData.getData1000_Pm25(),syntData.getData1000_Pm25(), 100f, strokeColor);
            updateEmptyProgress(35F, 100f, 100f, strokeColor);

            if (System.currentTimeMillis() - lastLocateTime
                    >= 180000L) { //超过3分钟则刷新天气
                requestLocation();
            }
        } else if (syntData.isPm25Prepare() && FirmwareUpgradeManager.getInstance().getObdStatusCode() == 1
                && FirmwareUpgradeManager.getInstance().isUpgradeEnabled() && airValueView != null) {
            airValueView.setText(R.string.descri_preheating);
            airDescriptionView.setText("");
            //直接写死状态1的时候显示到6成
            updateEmptyProgress(0.6f, 100f, 100f, greenColor);
        } else if (airValueView != null) {
            // Reached when the reading is invalid and not preheating, or when preheating without
            // OBD status code 1 and upgrading enabled.
            resetCircle();
        }
    }

    /**
     * Formats lastLocateTime in the default time zone as the request date.
     */
    void reportPm25(String cityNmae) {
        dateFormat.setTimeZone(TimeZone.getDefault());
        ApiRequests.getWeather(dateFormat.format(new Date(lastLocateTime)), cityNmae, new WeatherResultCallback(this));
    }


    /**
     * Same inclusive thresholds as updateData: 35 gives highlight_descri1, 35.5 gives
     * highlight_descri2, 55 gives highlight_descri4 and anything above 55 gives highlight_descri7.
     */
    public static int levelDescRes(float val) {
        if (val <= 35) {
            return R.string.highlight_descri1;
        } else if (val <= 45) {
            return R.string.highlight_descri2;
        } else if (val <= 55) {
            return R.string.highlight_descri4;
        } else {
            return R.string.highlight_descri7;
        }

    }


}
