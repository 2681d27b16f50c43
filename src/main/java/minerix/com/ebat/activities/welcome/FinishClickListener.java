package minerix.com.ebat.activities.welcome;

import android.view.View;

/**
 * Update error action that closes splash without proceeding to main screen.
 */
class FinishClickListener implements View.OnClickListener {
    final UpdateProgressHelper host;

    FinishClickListener(UpdateProgressHelper helper) {
        this.host = helper;
    }

    /**
     * Finishes the splash without opening the main screen.
     */
    @Override
    public void onClick(View view) {
        this.host.activity.finish();
    }

}
