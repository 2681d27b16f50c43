/*
 * Dismisses the activity's progress HUD when Back is pressed on a dialog. It returns false for
 * every key, so the dialog's default key handling still runs.
 */
package minerix.com.ebat.activities.update;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final BleUpdateActivity activity;

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // One press delivers both a down and an up event, so checking ACTION_DOWN
                // dismisses only once per press.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    activity.progressHud.dismiss();
                }
                return false;
            default:
                return false;
        }
    }

    BackKeyListener(BleUpdateActivity activity) {
        this.activity = activity;
    }
}
