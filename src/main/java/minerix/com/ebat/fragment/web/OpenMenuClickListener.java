/*
 * Click handler that opens InstrumentMenuActivity from the home fragment, using the host
 * fragment's context for the intent and the host to start the activity.
 */
package minerix.com.ebat.fragment.web;

import android.content.Intent;
import android.view.View;

import minerix.com.ebat.activities.obd.InstrumentMenuActivity;

class OpenMenuClickListener implements View.OnClickListener {
    private final HomeFragment host;

    OpenMenuClickListener(HomeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host.getContext(), InstrumentMenuActivity.class));
    }
}
