/*
 * Reports a failed BLE update to the helper as a negative result that carries the update-failed
 * string resource.
 */
package minerix.com.ebat.activities.update;

import minerix.com.ebat.R;

class BleUpdateFailTask implements Runnable {

    final BleHardWareUpdateHelpChange updateHelper;

    @Override
    public void run() {
        updateHelper.notifyResultRes(false, R.string.descri_update_ble_faild);
    }

    BleUpdateFailTask(BleHardWareUpdateHelpChange updateHelper) {
        this.updateHelper = updateHelper;
    }
}
