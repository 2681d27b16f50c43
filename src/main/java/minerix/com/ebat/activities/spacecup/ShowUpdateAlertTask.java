/*
 * Runnable that builds and shows an alert offering a hardware update, with one cancel button and
 * one confirm button. Button presses go to UpdateDialogListener, which receives this task so it
 * can reach the activity.
 */
package minerix.com.ebat.activities.spacecup;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.ui.alertview.AlertView;
import minerix.com.ebat.ui.alertview.AlertViewDismissListener;

/**
 * UI helper for update prompt.
 *
 * Shown only while the activity is active.
 */
class ShowUpdateAlertTask implements Runnable {
    final SpaceCupActivity activity;

    ShowUpdateAlertTask(SpaceCupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Returns without building a dialog when the activity's active flag is false.
        if (!this.activity.active) {
            return;
        }
        LogUtils.debug(SpaceCupActivity.TAG, Thread.currentThread().getName() + ">>>>>>>>>>>>>>>>> checkVersionResult");
        AlertView alertView = new AlertView("温馨提示", " 硬件有最新版本可更新", "放弃更新", new String[]{"立即更新"}, null, this.activity, AlertView.Style.Alert, new UpdateDialogListener(this));
        // Cancelling is turned off and no dismiss listener is attached, so only the two buttons
        // drive what happens next.
        alertView.setCancelable(false);
        alertView.setOnDismissListener((AlertViewDismissListener) null);
        if (!alertView.isShowing()) {
            alertView.show();
        }
    }

}
