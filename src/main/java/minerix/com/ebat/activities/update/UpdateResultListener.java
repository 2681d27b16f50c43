/*
 * Hub listener that, on the "tkbUpdateSuccess" key, posts an UpgradeSuccessTask to the activity's
 * UI thread; any other key, and every body, is ignored.
 */
package minerix.com.ebat.activities.update;

import android.text.TextUtils;

import minerix.com.ebat.service.firmware.ListenerHub;

class UpdateResultListener implements ListenerHub.Listener<String> {
    final BleSilentUpdateActivity activity;

    @Override
    public void onEvent(String key, String body) {
        if (TextUtils.equals(key, "tkbUpdateSuccess")) {
            activity.runOnUiThread(new UpgradeSuccessTask(this));
        }
    }

    UpdateResultListener(BleSilentUpdateActivity activity) {
        this.activity = activity;
    }
}
