/*
 * Receives an Intent from the break-code flow. When it is not null, it starts it with
 * startActivityForResult, so the reply comes back to the activity under request code 13352.
 */
package minerix.com.ebat.activities.diagnose;

import android.content.Intent;

import minerix.com.ebat.interfaces.Consumer;

class CarBreakCodeendIntentCallback implements Consumer<Intent, String> {
    final CarBreakCodeendActivity activity;

    CarBreakCodeendIntentCallback(CarBreakCodeendActivity _acivity) {
        this.activity = _acivity;
    }

    @Override
    public void accept(Intent _obj) {
        if (_obj != null) {
            activity.startActivityForResult(_obj, 13352);
        }
    }
}
