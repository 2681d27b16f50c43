/*
 * Handles the weather reply for the left-hand city. It stores the PM2.5 text, derives an
 * air-quality level when that text parses as a number, and redraws the left and city panels. On
 * error both values fall back to placeholders and the error code goes to the forced-logout check.
 */
package minerix.com.ebat.fragment.v1;

import minerix.com.ebat.activities.login.LoginErrorHelper;
import minerix.com.ebat.bean.weather.WeatherInfo;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;

class WeatherCallback extends ResultListener<WeatherInfo> {
    private final AirMonitorV1Fragment fragment;

    WeatherCallback(AirMonitorV1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ResponseHandler response) {
        fragment.cityPm25 = "--";
        fragment.cityQuality = AirMonitorV1Fragment.AirQualityDesc.DEFAULT;
        fragment.refreshLeftPanel();
        fragment.refreshCityPanel();
        LoginErrorHelper.isForcedLogout(response.getErrorCode());
    }

    @Override
    public void onSuccess(ResponseHandler<WeatherInfo> response) {
        // With no data, the previous PM2.5 text is kept.
        fragment.cityPm25 = response.getData() != null ? response.getData().getEdw_pm25() : fragment.cityPm25;
        fragment.refreshLeftPanel();

        WeatherInfo info;
        if ((info = response.getData()) != null) {
            String s;
            // Only a plain decimal such as "35" or "-1.5" is parsed; otherwise cityQuality keeps
            // its old value. For example, "35" becomes 35.0f, which getAirQuality maps to a level.
            if ((s = info.getEdw_pm25()) != null && s.matches("^-?\\d+\\.?\\d*+$")) {
                float f = Float.parseFloat(s);
                fragment.cityQuality = fragment.getAirQuality(f);
            }
        }
        fragment.refreshCityPanel();
    }
}
