/*
 * Reads the device position through LocationManager and turns coordinates into a province-and-city
 * string with Geocoder. start must run first: it creates the static geocoder, caches the last
 * known fix in lastLocation and registers the shared listener for updates. getAddressName then
 * reverse-geocodes any Location it is given.
 */
package minerix.com.ebat.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

import minerix.com.commonmodule.utils.LogUtils;

/**
 * 地址获取,将手机经纬度转为省市名称
 */

public class LocationHelper {
    private static Geocoder geocoder;
    public static Location lastLocation;

    private static final LocationListener locationListener = new LocationUpdateListener();

    /**
     * 根据经纬度获取地址信息
     * @return 返回地址信息，如果返回为空则该方法执行不成功。
     */
    public static String getAddressName(Location location) {
        List<Address> addList;
        double latitude;
        double longitude;

        // A null location is not rejected; the lookup runs with latitude and longitude 0.0.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        } else {
            System.out.println("无法获取地理信息");
            latitude = 0.0d;
            longitude = 0.0d;
        }

        // Asks for at most one result; a geocoder I/O failure leaves the list null, and the method
        // then returns an empty string.
        try {
            addList = geocoder.getFromLocation(latitude,
                    longitude, 1);

        } catch (IOException e) {
            e.printStackTrace();
            addList = null;
        }

        String cityName = "";

        if (addList != null && addList.size() > 0) {
            for (int i = 0; i < addList.size(); i++) {
                Address add = addList.get(i);
                // When non-empty, the admin area and the locality each lose their final character,
                // and the pairs are appended in order, e.g. "广东省" and "深圳市" give "广东深圳".
                String admin = add.getAdminArea();
                if (!TextUtils.isEmpty(admin)) {
                    admin = admin.substring(0, admin.length() - 1);
                }

                String locality = add.getLocality();
                if (!TextUtils.isEmpty(locality)) {
                    locality = locality.substring(0, locality.length() - 1);
                }
                cityName += admin + locality;
            }
        }

        if (cityName.length() != 0) {
            cityName = cityName.substring(0, cityName.length());
        }
        return cityName;
    }

    static void setLastLocation(Location location) {
        lastLocation = location;
    }

    public static void start(Context context) {
        LocationManager locationManager;
        geocoder = new Geocoder(context);
        String contextService = Context.LOCATION_SERVICE;
        locationManager = (LocationManager) context.getSystemService(contextService);
        //获得当前可用的位置提供器
        List<String> matchingProviders = locationManager.getProviders(true);
        // Only logs when neither GPS nor network is enabled; start still goes on to ask for a best
        // provider.
        if (!matchingProviders.contains(LocationManager.GPS_PROVIDER)
                && !matchingProviders.contains(LocationManager.NETWORK_PROVIDER)) {
            LogUtils.debug("没有可用的位置提供器");
        }

        // Prefers fine accuracy and low power, allows providers that may cost money, and needs no
        // altitude or bearing.
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        //获得满足选择标准的位置提供器，为true表示只返回已启用的提供器
        String provider = locationManager.getBestProvider(criteria, true);
        // With no enabled provider matching, start returns before the permission check and leaves
        // lastLocation unchanged.
        if (provider == null) {
            return;
        }
        // Either fine or coarse location permission is enough to continue; with neither, no fix is
        // read and no updates are requested.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // 如果没有权限相应的权限没有给予，则返回，不进行定位与地址获取
            return;
        }
        //依据当前位置提供器获取上一次位置信息
        lastLocation = locationManager.getLastKnownLocation(provider);

        if (lastLocation == null) {
            // Without a cached fix, GPS updates are also requested, with a minimum interval of
            // 60000 ms and a minimum distance of 1 m, on top of the provider request below.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 1, locationListener);
        }

        setLastLocation(lastLocation);
        // Regular updates from the chosen provider, with a minimum interval of 30000 ms and a
        // minimum distance of 50 m.
        locationManager.requestLocationUpdates(provider, 1000 * 30, 50, locationListener);
    }
}
