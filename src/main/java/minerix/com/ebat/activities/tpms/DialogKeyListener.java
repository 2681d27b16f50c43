/*
 * Handles back-key presses on the pairing hud dialog by dismissing the hud and clearing the bottom
 * description.
 */
package minerix.com.ebat.activities.tpms;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Dialog key listener that dismisses the pairing hud when the back key is pressed down.
 */
class DialogKeyListener implements android.content.DialogInterface.OnKeyListener {
    final TpmsPairActivity activity;

    DialogKeyListener(TpmsPairActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // 4 and 0 are KeyEvent.KEYCODE_BACK and ACTION_DOWN, so only the press itself acts; by the
        // key-up the hud is no longer showing.
        if (keyCode == 4 && event.getAction() == 0 && activity.pairHud.isShowing()) {
            activity.dismissPairHud(true);
            TextView bottomDescri = activity.bottomDescri;
            if (bottomDescri != null) {
                bottomDescri.setText("");
            }
        }
        // Returning false leaves the event unconsumed.
        return false;
    }
}
