/*
 * Handles the top-bar confirm text: saves the checked items through persistSelection before
 * finishing, so the choice is stored.
 */
package minerix.com.ebat.activities.obd;

import android.view.View;

class MenuDoneClickListener implements View.OnClickListener {

    final InstrumentMenuActivity activity;

    MenuDoneClickListener(InstrumentMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.persistSelection();
        activity.finish();
    }
}
