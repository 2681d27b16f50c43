package minerix.com.ebat.activities.update;

/**
 * 升级状态转交任务。
 * <p>
 * 将当前的升级状态交给升级页面处理。
 * </p>
 */
class StatusDispatchTask implements Runnable {

    final BleUpdateListener host;
    final BleHardWareUpdateHelpChange.UpdateStatus status;

    /**
     * 创建一个新的 StatusDispatchTask 实例。
     *
     * @param host   BleUpdateListener 实例，持有处理升级状态的页面
     * @param status 当前的固件升级状态
     */
    StatusDispatchTask(BleUpdateListener host, BleHardWareUpdateHelpChange.UpdateStatus status) {
        this.host = host;
        this.status = status;
    }

    @Override
    public void run() {
        host.activity.handleUpdateStatus(status);
    }
}
