/*
 * Click listener bound to a BleSilentUpdateActivity, which is held in a final field set by the
 * constructor.
 */
package minerix.com.ebat.activities.update;

import android.view.View;

class SilentUpdateClickListener implements View.OnClickListener {
    final BleSilentUpdateActivity activity;

    @Override
    public void onClick(View v) {

    }

    SilentUpdateClickListener(BleSilentUpdateActivity activity) {
        this.activity = activity;
    }
}
