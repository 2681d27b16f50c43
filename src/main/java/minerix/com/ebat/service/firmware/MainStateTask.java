/*
 * Task behind the ten-second poll timer; each run calls the owner's pollStatus once.
 */
package minerix.com.ebat.service.firmware;

/**
 * 定时任务：检查升级状态
 */
class MainStateTask extends DelayedTaskRunner {
    final FirmwareUpdater owner;

    MainStateTask(FirmwareUpdater owner) {
        this.owner = owner;
    }

    @Override
    protected void runTask() {
        owner.pollStatus();
    }
}
