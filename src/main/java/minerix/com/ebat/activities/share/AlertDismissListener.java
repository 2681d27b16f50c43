/*
 * Closes the alert on any item click and then finishes the ShareActivity it was built with, so
 * choosing any option leaves the share screen.
 */
package minerix.com.ebat.activities.share;

import minerix.com.ebat.ui.alertview.AlertView;
import minerix.com.ebat.ui.alertview.AlertItemListener;

class AlertDismissListener implements AlertItemListener {

    final ShareActivity activity;

    AlertDismissListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object alertView, int position) {
        ((AlertView)alertView).dismiss();
        this.activity.finish();
    }
}
