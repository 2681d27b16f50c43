/*
 * Takes a location result and feeds it into the fragment's right-hand panel. On success it stores
 * the province and city, redraws the panel, then requests weather for that city with the
 * fragment's PM2.5 callback. On failure it shows the message as a short toast.
 */
package minerix.com.ebat.fragment.v1;

import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.ToastUtils;

import minerix.com.commonmodule.c.AbstractCallback;

class LocationCallback extends AbstractCallback<AMapLocation> {
    private final AirMonitorV1Fragment fragment;

    LocationCallback(AirMonitorV1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AMapLocation data) {
        fragment.rightProvince = data.getProvince();
        fragment.rightCity = data.getCity();
        fragment.refreshRightPanel();
        // This runs after rightCity is set, so the request uses the newly located city.
        fragment.requestWeather(fragment.rightCity, fragment.pm25Callback);
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.showShort(message);
    }
}
