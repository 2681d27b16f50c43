/*
 * Listens for string events for the OBD update screen. Only the obdUpdateSuccess id is acted on,
 * by posting the success prompt to the UI thread; other ids are ignored.
 */
package minerix.com.ebat.activities.update;

import android.text.TextUtils;

import minerix.com.ebat.service.firmware.ListenerHub;

class ObdUpdateListener implements ListenerHub.Listener<String> {
    final OBDUpdateActivity activity;

    ObdUpdateListener(OBDUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(String eventId, String data) {
        if (TextUtils.equals(eventId, "obdUpdateSuccess")) {
            activity.runOnUiThread(new ShowUpdateSuccessRunnable(this));
        }
    }
}
