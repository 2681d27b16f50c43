/*
 * Runnable for getDriveTrackList. On run it reads the server time and builds a DriveTrackRequest
 * with word "31". It queues the request with a JSON handler, keyed by the request's sign key, that
 * parses the reply into a list of DriveTrackInfo.
 */
package minerix.com.ebat.net.http.request;

import java.util.List;

import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.net.JsonResponseHandler;
import minerix.com.ebat.net.ResultListener;
import minerix.com.ebat.net.TypeTokenParser;
import minerix.com.modulemap.utils.DriveTrackInfo;

/**
 * Fields hold the sn, start time and end time passed to ApiRequests.getDriveTrackList.
 */
final class DriveTrackTask implements Runnable {
    final String deviceId;
    final String startTime;
    final String endTime;
    final ResultListener callback;

    DriveTrackTask(String deviceId, String startTime, String endTime, ResultListener callback) {
        this.deviceId = deviceId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.callback = callback;
    }

    @Override
    public void run() {
        String serverTime = MyApplication.getInstance().getServerTime();
        DriveTrackRequest request = new DriveTrackRequest(this, "31", serverTime);
        // The element type is passed through DriveTrackListType because a plain class literal
        // cannot carry List<DriveTrackInfo>.
        JsonResponseHandler<List<DriveTrackInfo>> handler = new JsonResponseHandler<>(request.getSignKey(), TypeTokenParser.of(new DriveTrackListType(this)), this.callback);
        ApiRequests.requestQueue.execute(request, handler);
    }
}
