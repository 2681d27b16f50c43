/*
 * Delayed task that calls the OBD updater's queryVersionWithRetry, which may schedule it again
 * after one second.
 */
package minerix.com.ebat.service.firmware;

/**
 * 版本查询重试任务：重新查询OBD版本号
 */
class ObdDownloadWaitTask extends DelayedTaskRunner {
    final ObdFirmwareUpdater owner;

    ObdDownloadWaitTask(ObdFirmwareUpdater owner) {
        this.owner = owner;
    }

    @Override
    protected void runTask() {
        owner.queryVersionWithRetry();
    }


}
