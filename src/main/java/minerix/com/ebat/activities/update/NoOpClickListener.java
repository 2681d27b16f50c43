/*
 * Click handler bound to an OBD update screen; its onClick does nothing.
 */
package minerix.com.ebat.activities.update;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final OBDUpdateActivity activity;

    NoOpClickListener(OBDUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
