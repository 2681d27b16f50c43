/*
 * Runnable that sends cmd6300 while the service is connected and TPMS is enabled, and reposts
 * itself after 1000 ms while owner.retryCount is below 1, so it sends twice when that counter
 * starts at 0. Removing earlier callbacks first keeps a single copy pending.
 */
package minerix.com.ebat.service;

import minerix.com.ebat.utils.CommandCodes;

/**
 * 重试任务
 */
class RetryTask implements Runnable {

    final DeviceStatusMonitor owner;

    RetryTask(DeviceStatusMonitor owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        if (owner.hardwareService != null && owner.hardwareService.isConnected() && owner.isTpmsEnabled()) {
            owner.sendBleData(CommandCodes.cmd6300);
            if (owner.retryCount < 1) {
                owner.retryCount = owner.retryCount + 1;
                if (owner.handler != null) {
                    owner.handler.removeCallbacks(this);
                    owner.handler.postDelayed(this, 1000L);
                }
            }
        }
    }
}
