package com.amap.api.maps.model;

/**
 * Stand-in for the AMap 3D map SDK's LatLng (com.amap.api:3dmap loads native code that does not
 * run here): a latitude/longitude pair, latitude first.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
