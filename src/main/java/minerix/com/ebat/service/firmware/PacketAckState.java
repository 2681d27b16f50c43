/*
 * Abstract acknowledgement tracker that takes response events on EventBus background threads. It
 * holds the last acked pid, the repeat counter used by the updater and a timeout tick count, and
 * it owns a retry task that resends requests for pid plus one. Subclasses decide how a request is
 * sent and what a timeout does.
 */
package minerix.com.ebat.service.firmware;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.event.Response1622Event;
import minerix.com.ebat.event.Response1624Event;
import minerix.com.ebat.event.Response1626Event;
import minerix.com.ebat.service.update.BaseEventTask;

public abstract class PacketAckState extends BaseEventTask {
    /**
     * Consecutive acks for lastPid, kept by FirmwareUpdater.onPidAck; ten in a row report failure.
     */
    public int ackCount;
    int pid;
    public int lastPid =0;
    public int timeoutCount;
    boolean running;
    private DelayedTaskRunner timeoutTask = new AckTimeoutTask(this);

    public boolean tickTimeout() {
        // Each call adds one tick; the 500th tick resets the count to 0, calls onTimeoutExceeded
        // and returns true.
        this.timeoutCount++;
        if (this.timeoutCount >= 500) {
            this.timeoutCount = 0;
            onTimeoutExceeded();
            return true;
        }
        return false;
    }

    public void resetTimeout() {
        this.timeoutCount = 0;
    }

    protected abstract void sendPacketRequest(int pid);

    protected abstract void onTimeoutExceeded();
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void receive1622(Response1622Event receive1622){
        LogUtils.debug("静默升级流程----------->接收1622");
        if(tickTimeout()) {
            return;
        }
        byte[] bytes=receive1622.getBytes();
        // 始终以空指针异常结束
        throw null;
    }
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void receive1624(Response1624Event receive1624){
        byte[] bytes=receive1624.getBytes();
        // 始终以空指针异常结束
        throw null;
    }
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void receive1626(Response1626Event receive1626){
        LogUtils.debug("静默升级流程----------->接收1626");
        byte[] obdUpgradeFx=receive1626.getBytes();
        // 始终以空指针异常结束
        throw null;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

}
