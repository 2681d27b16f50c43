/*
 * Lets the back key abort the share screen's progress dialog. On key-down while the dialog is
 * showing, it cancels all scheduled share steps, hides the dialog and consumes the key. Otherwise
 * it returns false so default handling applies.
 */
package minerix.com.ebat.activities.share;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final ShareActivity activity ;

    BackKeyListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && activity.progressHud.isShowing()) {
            activity.cancelPendingTasks();
            activity.hideProgress();
            return true;
        }
        return false;
    }
}
