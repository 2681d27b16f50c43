package minerix.com.modulemap.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;

import java.util.List;

import minerix.com.commonmodule.c.Callback;

/**
 * One-shot locating for the air screens. The AMap location SDK cannot run here, so this works
 * over Android's own location: the newest last known fix of the enabled providers, named by the
 * Geocoder. The answer reaches the callback on the main thread.
 */
public class GaodeLocationUtils {
    private static GaodeLocationUtils instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Geocoder geocoder;

    private GaodeLocationUtils(Context context) {
        this.context = context.getApplicationContext();
        this.geocoder = new Geocoder(this.context);
    }

    public static synchronized GaodeLocationUtils getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GaodeLocationUtils(context);
        }
        return instance;
    }

    public void startLocation(final Callback<AMapLocation> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                locate(callback);
            }
        }).start();
    }

    private void locate(Callback<AMapLocation> callback) {
        Location best = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            }
        } catch (SecurityException e) {
            postFailure(callback, "Location permission denied");
            return;
        }
        if (best == null) {
            postFailure(callback, "Location failed");
            return;
        }
        List<Address> addresses;
        try {
            addresses = geocoder.getFromLocation(best.getLatitude(), best.getLongitude(), 1);
        } catch (Exception e) {
            addresses = null;
        }
        if (addresses == null || addresses.isEmpty()) {
            postFailure(callback, "Location failed");
            return;
        }
        AMapLocation location = new AMapLocation(best);
        location.setProvince(addresses.get(0).getAdminArea());
        location.setCity(addresses.get(0).getLocality());
        postSuccess(callback, location);
    }

    private void postFailure(final Callback<AMapLocation> callback, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(message);
            }
        });
    }

    private void postSuccess(final Callback<AMapLocation> callback, final AMapLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(location);
            }
        });
    }
}
