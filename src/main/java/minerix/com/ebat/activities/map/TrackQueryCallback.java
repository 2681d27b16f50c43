/*
 * Handles the drive-track query reply: on success it hands the DriveTrackInfo list to
 * mapControl.showTrack; on error it shows the handler's error text through the activity's
 * showMessage. It reaches the activity through the QueryClickListener that created it.
 */
package minerix.com.ebat.activities.map;

import java.util.List;

import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;
import minerix.com.modulemap.utils.DriveTrackInfo;

class TrackQueryCallback extends ResultListener<List<DriveTrackInfo>> {

    final QueryClickListener query;

    TrackQueryCallback(QueryClickListener query) {
        super();
        this.query = query;
    }

    @Override
    public void onError(ResponseHandler responseHandler) {
        query.activity.showMessage(responseHandler.getErrorText());
    }

    @Override
    public void onSuccess(ResponseHandler<List<DriveTrackInfo>> responseHandler) {
        query.activity.mapControl.showTrack(responseHandler.getData());
    }

}
