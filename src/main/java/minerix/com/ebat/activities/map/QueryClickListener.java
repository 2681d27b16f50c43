/*
 * Checks that both time fields hold text after trimming, showing a message and stopping if either
 * is empty, then requests the drive track list for that span with TrackQueryCallback handling the
 * reply.
 */
package minerix.com.ebat.activities.map;

import android.text.TextUtils;
import android.view.View;

import minerix.com.ebat.net.http.request.ApiRequests;

class QueryClickListener implements View.OnClickListener {

    final PolylineActivity activity;

    QueryClickListener(PolylineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String start = activity.startTimeView.getText().toString().trim();
        String stop = activity.stopTimeView.getText().toString().trim();
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(stop)) {
            activity.showMessage("时间不能为空");
            return;
        }
        ApiRequests.getDriveTrackList("0", start, stop, new TrackQueryCallback(this));
    }
}
