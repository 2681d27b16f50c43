/*
 * Runnable that reports a failed update-command send through the helper and logs the missing
 * reply.
 */
package minerix.com.ebat.activities.update;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.R;

class SendCmdTimeoutRunnable implements Runnable {
    final BleHardWareUpdateHelpChange helper;
    SendCmdTimeoutRunnable(BleHardWareUpdateHelpChange helper0) {
        helper = helper0;
    }

    @Override
    public void run() {
        // Reports a failed result with the "send update command failed" string; the log line says
        // no reply came back to confirm the hardware was ready to upgrade.
        helper.notifyResultRes(false, R.string.descri_update_ble_send_update_cmd_faild);
        LogUtils.debug(BleHardWareUpdateHelpChange.TAG, ">>>>>unreciver update cmd faild 无法接收到升级是否已准备的回复<<<<<<");

    }
}
