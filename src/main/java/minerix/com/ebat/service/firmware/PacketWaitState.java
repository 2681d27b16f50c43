/*
 * Ack state bound to one updater: it sends requests as a pid control command with that updater's
 * type, and a timeout aborts that updater.
 */
package minerix.com.ebat.service.firmware;

/**
 * 升级数据包确认处理
 */
class PacketWaitState extends PacketAckState {
    final FirmwareUpdater owner;

    PacketWaitState(FirmwareUpdater owner) {
        this.owner = owner;
    }

    @Override
    protected void sendPacketRequest(int pid) {
        BleCommandSender.sendPidControl(pid, owner.getUpdateType());
    }

    @Override
    protected void onTimeoutExceeded() {
        owner.abortUpgrade();
    }
}
