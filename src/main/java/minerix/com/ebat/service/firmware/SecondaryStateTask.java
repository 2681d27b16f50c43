/*
 * Task behind the one-second retry timer; each run calls the owner's pollStatus, as the ten-second
 * timer does.
 */
package minerix.com.ebat.service.firmware;

/**
 * 延迟任务：检查升级状态
 */
class SecondaryStateTask extends DelayedTaskRunner {
    final FirmwareUpdater owner;

    SecondaryStateTask(FirmwareUpdater owner) {
        this.owner = owner;
    }

    @Override
    protected void runTask() {
        owner.pollStatus();
    }
}
