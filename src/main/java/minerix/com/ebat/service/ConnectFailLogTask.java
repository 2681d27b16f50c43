package minerix.com.ebat.service;

/**
 * Passes a fixed "Bluetooth connection failed" message to ToastUtils.showShort.
 */
class ConnectFailLogTask implements Runnable {
    final BleConnectStateListener listener;
    ConnectFailLogTask(BleConnectStateListener listener) { this.listener = listener; }

    @Override
    public void run() {
        com.blankj.utilcode.util.ToastUtils.showShort("蓝牙连接失败");
    }
}
