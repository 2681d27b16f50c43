package minerix.com.ebat.activities.update;

/**
 * 关闭升级页面的任务。
 */
class FinishTask implements Runnable {

    final BleUpdateListener host;

    /**
     * 创建一个新的 FinishTask 实例。
     *
     * @param host BleUpdateListener 实例，持有需要关闭的页面
     */
    FinishTask(BleUpdateListener host) {
        this.host = host;
    }
    @Override
    public void run() {
        host.activity.finish();
    }
}
