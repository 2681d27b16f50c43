/*
 * Runs on a delayed runner and resends the owner's request for the pid after its last acknowledged
 * one, up to five times two seconds apart. It then waits two more seconds and reports a timeout to
 * the owner.
 */
package minerix.com.ebat.service.firmware;

import minerix.com.commonmodule.utils.LogUtils;

/**
 * 数据包确认超时任务：最多重发五次，仍未确认则判定升级失败
 */
class AckTimeoutTask extends DelayedTaskRunner {
    final PacketAckState owner;

    AckTimeoutTask(PacketAckState owner) {
        this.owner = owner;
    }

    @Override
    protected void runTask() {
        try {
            int retryCount = 0;
            while (retryCount < 5) {
                // A stopped owner ends the loop early and no timeout is reported.
                if (!owner.running) {
                    LogUtils.debug("静默升级流程----------->中断发送1622");
                    return;
                }
                // Example: with owner.pid at 7, each of the five retries requests pid 8.
                int pid = owner.pid + 1;
                LogUtils.debug("静默升级流程----------->" + retryCount + "-----超时发送1622--->pid=" + pid);
                owner.sendPacketRequest(pid);
                Thread.sleep(2000);
                retryCount++;
            }
            Thread.sleep(2000);
            LogUtils.debug("静默升级流程----------->1622五次超时，升级失败");
            owner.onTimeoutExceeded();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
