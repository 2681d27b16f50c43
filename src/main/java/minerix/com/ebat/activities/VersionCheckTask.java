/*
 * Runnable that shows a non-cancelable alert offering the hardware update, but only while the
 * activity is alive. Its buttons are handled by UpdateDialogListener.
 */
package minerix.com.ebat.activities;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.ui.alertview.AlertView;
import minerix.com.ebat.ui.alertview.AlertViewDismissListener;

class VersionCheckTask implements Runnable {
    final SpaceCupOldActivity activity;

    VersionCheckTask(SpaceCupOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skipping here avoids attaching a dialog to an activity that is no longer alive.
        if (!activity.alive) {
            return;
        }
        LogUtils.debug(SpaceCupOldActivity.TAG, Thread.currentThread().getName() + ">>>>>>>>>>>>>>>>> checkVersionResult");

        AlertView alertDialog = new AlertView(
                "温馨提示",
                " 硬件有最新版本可更新",
                "放弃更新",
                new String[]{"立即更新"},
                null,
                activity,
                AlertView.Style.Alert,
                new UpdateDialogListener(this));

        // Not cancelable, so the alert goes away only through one of its buttons.
        alertDialog.setCancelable(false);
        alertDialog.setOnDismissListener((AlertViewDismissListener) null);

        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }
}
