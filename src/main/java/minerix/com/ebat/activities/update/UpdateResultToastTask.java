/*
 * Reports the end of an update on BleUpdateActivity: an optional toast, the update button shown
 * again unless auto-update was requested, then a success or failure dialog chosen by the flag.
 */
package minerix.com.ebat.activities.update;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

class UpdateResultToastTask implements Runnable {
    final BleUpdateListener owner;
    final String message;
    final boolean success;
    @Override
    public void run() {
        // A null message skips only the toast; the button and dialog steps still run.
        if (null != message) {
            ToastUtils.showShort(message);
        }
        if (!owner.activity.autoUpdateRequested) {
            owner.activity.updateButton.setVisibility(View.VISIBLE);
        }
        if (success) {
            BleUpdateActivity.showUpdateDialog(owner.activity, "蝠魔方固件升级成功,蝠魔方固件正在重启.");
        } else {
            BleUpdateActivity.showUpdateDialog(owner.activity, "升级失败");
        }
    }

    UpdateResultToastTask(BleUpdateListener owner, String message, boolean success) {
        this.owner = owner;
        this.message = message;
        this.success = success;
    }
}
