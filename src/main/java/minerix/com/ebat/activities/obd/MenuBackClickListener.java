/*
 * Closes the menu screen from the top-bar back control without calling persistSelection.
 */
package minerix.com.ebat.activities.obd;

import android.view.View;

class MenuBackClickListener implements View.OnClickListener {

    final InstrumentMenuActivity activity;

    MenuBackClickListener(InstrumentMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
