/*
 * Applies a city picked in the address selector to AirMonitorV1Fragment: it stores the choice on
 * the fragment, caches it per user, redraws both city views and requests weather.
 */
package minerix.com.ebat.fragment.v1;

import minerix.com.commonmodule.c.PrefsUtil;
import minerix.com.ebat.utils.address_select.AddressSelector;

/**
 * 地址选择成功回调
 */
class AddressSelectCallback extends AddressSelector {

    final AirMonitorV1Fragment fragment;
    AddressSelectCallback(AirMonitorV1Fragment fragment,AddressLevel level){
        super(level);
        this.fragment = fragment;
    }

    @Override
    public void onAddressSelected(String[] address) {
        fragment.setConnectedVisible(false);
        fragment.province = address[0];
        fragment.city = address[1];

        PrefsUtil.setString(fragment.cacheKey(), fragment.province
            + "|" + fragment.city);
        fragment.refreshLeftPanel();
        fragment.refreshCityPanel();

        fragment.requestWeather(fragment.city, fragment.weatherCallback);
    }
}
