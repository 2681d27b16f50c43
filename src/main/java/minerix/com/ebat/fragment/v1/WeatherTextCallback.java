/*
 * Handles the weather reply for the right-hand panel by putting its PM2.5 text in that panel's
 * label. On error the label shows "--" and the error code goes to the forced-logout check. No
 * air-quality level is derived here.
 */
package minerix.com.ebat.fragment.v1;

import minerix.com.ebat.activities.login.LoginErrorHelper;
import minerix.com.ebat.bean.weather.WeatherInfo;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;

class WeatherTextCallback extends ResultListener<WeatherInfo> {
    private final AirMonitorV1Fragment fragment;

    WeatherTextCallback(AirMonitorV1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ResponseHandler response) {
        fragment.rightPm25 = "--";
        fragment.rightPanel.pm25Text.setText(fragment.rightPm25);
        LoginErrorHelper.isForcedLogout(response.getErrorCode());
    }

    @Override
    public void onSuccess(ResponseHandler<WeatherInfo> response) {
        // Null data keeps the value already shown; a null PM2.5 field inside non-null data is
        // stored and shown as is.
        fragment.rightPm25 = response.getData() != null ? response.getData().getEdw_pm25() : fragment.rightPm25;
        fragment.rightPanel.pm25Text.setText(fragment.rightPm25);
    }
}
