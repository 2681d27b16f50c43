package minerix.com.ebat.location;

import android.location.Location;
import android.location.LocationListener;

/**
 * Keeps LocationHelper.lastLocation at the newest fix the location manager reports.
 */
class LocationUpdateListener implements LocationListener {
    @Override
    public void onLocationChanged(Location location) {
        LocationHelper.setLastLocation(location);
    }
}
