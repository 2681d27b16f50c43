/*
 * Opens ObdDataDebugActivity from the debug label that InstrumentMenuActivity shows in its top bar
 * only outside the formal URL environment.
 */
package minerix.com.ebat.activities.obd;

import android.content.Intent;
import android.view.View;

class DebugEntryClickListener implements View.OnClickListener {

    final InstrumentMenuActivity activity;

    DebugEntryClickListener(InstrumentMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ObdDataDebugActivity.class));
    }
}
