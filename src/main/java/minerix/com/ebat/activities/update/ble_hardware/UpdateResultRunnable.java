/*
 * Shows an update's outcome on the UI thread. It makes the update button visible again, then opens
 * a BleUpdateActivity dialog for success or failure, and shows a toast otherwise.
 */
package minerix.com.ebat.activities.update.ble_hardware;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.ebat.activities.update.BleUpdateActivity;

class UpdateResultRunnable implements Runnable {
    final UpdateProgressListener updater;
    final String message;

    UpdateResultRunnable(UpdateProgressListener updater, String message) {
        this.updater = updater;
        this.message = message;
    }

    @Override
    public void run() {
        updater.activity.updateButton.setVisibility(View.VISIBLE);
        // Matches the strings from UpdateProgressListener.onFinished; changing only one side sends
        // the result to the toast.
        if ("升级成功".equals(message)) {
            BleUpdateActivity.showUpdateDialog(updater.activity, "蓝牙固件升级成功,蓝牙固件正在重启.");
        } else if ("升级失败".equals(message)) {
            BleUpdateActivity.showUpdateDialog(updater.activity, "升级失败");
        } else {
            ToastUtils.showShort(message);
        }
    }
}
