/*
 * Click handler that passes the trip-analysis activity's rootContainer and the activity itself to
 * ViewUpdater.shareView.
 */
package minerix.com.ebat.activities.spacecup;

import android.view.View;

import minerix.com.ebat.common.util.ViewUpdater;

/**
 * Share button handler for trip-analysis screen.
 */
class ShareClickListener implements View.OnClickListener {
    final TripAnalysisActivity activity;

    ShareClickListener(TripAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // rootContainer is read when the click happens, not when the listener is built, so the
        // view held at that moment is shared.
        ViewUpdater.shareView(this.activity.rootContainer, this.activity);
    }

}
