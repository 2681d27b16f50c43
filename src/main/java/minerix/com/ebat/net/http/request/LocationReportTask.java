/*
 * Turns an optional Location into an address JSON string, then builds a LocationReportRequest with
 * sign key "30" and the current server time. It adds address, local IP and bind source with
 * addParam before queueing the request. The imported minerix.com.ebat.net.LoginRequest handles the
 * reply, not the LoginRequest class in this package, because a single-type import takes precedence
 * over same-package classes.
 */
package minerix.com.ebat.net.http.request;

import android.location.Location;

import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.data.source.JsonBuilder;
import minerix.com.ebat.location.LocationHelper;
import minerix.com.ebat.net.LoginRequest;
import minerix.com.ebat.net.ResultListener;

final class LocationReportTask implements Runnable {
    final Location location;

    final String loginId;

    final String token;

    final String loginType;

    final String bindSource;

    final ResultListener listener;

    LocationReportTask(Location location, String loginId, String token, String loginType, String bindSource, ResultListener listener) {
        this.location = location;
        this.loginId = loginId;
        this.token = token;
        this.loginType = loginType;
        this.bindSource = bindSource;
        this.listener = listener;
    }

    @Override
    public void run() {

        // Without a location, the address parameter is an empty string instead of JSON.
        String address = "";
        if (location != null) {
            String addressName = LocationHelper.getAddressName(location);
            // Coordinates become strings by concatenation, so a longitude of 116.4 is written as
            // "116.4". They are packed with the geocoded address name into one JSON object.
            address = new JsonBuilder()
                    .put("longitude", location.getLongitude() + "")
                    .put("latitude", location.getLatitude() + "")
                    .put("address", addressName)
                    .getJson();
        }

        String sessionKey = MyApplication.getInstance().getServerTime();
        LocationReportRequest request = new LocationReportRequest(this, "30", sessionKey);
        request.addParam("address", address);
        request.addParam("IP", ApiRequests.getLocalIpAddress());
        request.addParam("bindsource", bindSource);
        ApiRequests.requestQueue.execute(request, new LoginRequest(request.getSignKey(), listener));
    }
}
