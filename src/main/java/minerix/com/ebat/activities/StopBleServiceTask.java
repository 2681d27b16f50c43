/*
 * Resets the stored state of FirmwareUpgradeManager and then asks it to request versions with
 * retries. The reset comes first, so the new request runs against the cleared state.
 */
package minerix.com.ebat.activities;

import minerix.com.ebat.service.FirmwareUpgradeManager;

class StopBleServiceTask implements Runnable {
    final SpaceCupOldActivity activity;

    StopBleServiceTask(SpaceCupOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FirmwareUpgradeManager.getInstance().clearState();
        FirmwareUpgradeManager.getInstance().requestVersionsWithRetry();
    }
}
