package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK's AMapLocation (com.amap.api:location), whose locating needs
 * AMap's own servers and cannot run here. A plain android.location.Location that also carries the
 * province and city names; GaodeLocationUtils fills them from Android's Geocoder.
 */
public class AMapLocation extends Location {
    private String province = "";
    private String city = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
