/*
 * Dialog key listener that returns true only for the back key, which consumes it so back cannot
 * close the dialog. Every other key is passed through.
 */
package minerix.com.ebat.setting;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final TpmsSettingFragment owner;

    BackKeyListener(TpmsSettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
