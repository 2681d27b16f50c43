/*
 * Packet send task whose end asks the owning updater to run pollStatus again after one second.
 */
package minerix.com.ebat.service.firmware;

/**
 * 延迟重试任务：用于延迟发送
 */
class DelayedRetryTask extends PacketSendTask {
    final FirmwareUpdater owner;

    DelayedRetryTask(FirmwareUpdater owner) {
        this.owner = owner;
    }

    @Override
    protected void onSendStart() {
    }

    @Override
    protected void onSendEnd() {
        owner.scheduleRetry();
    }

}
