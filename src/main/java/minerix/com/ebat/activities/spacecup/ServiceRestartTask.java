/*
 * Runnable that resets the shared FirmwareUpgradeManager state and then asks it to request
 * versions with retries.
 */
package minerix.com.ebat.activities.spacecup;

import minerix.com.ebat.service.FirmwareUpgradeManager;

/**
 * Triggers global version/upgrade state refresh.
 */
class ServiceRestartTask implements Runnable {
    final SpaceCupActivity activity;

    ServiceRestartTask(SpaceCupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The state is cleared first, so the version request begins only after the reset.
        FirmwareUpgradeManager.getInstance().clearState();
        FirmwareUpgradeManager.getInstance().requestVersionsWithRetry();
    }

}
