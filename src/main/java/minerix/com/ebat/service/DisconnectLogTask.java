package minerix.com.ebat.service;

/**
 * Passes a fixed "Bluetooth connection broken" message to ToastUtils.showShort.
 */
class DisconnectLogTask implements Runnable {
    final BleConnectStateListener listener;
    DisconnectLogTask(BleConnectStateListener listener) { this.listener = listener; }

    @Override
    public void run() {
        com.blankj.utilcode.util.ToastUtils.showShort("蓝牙连接断开");
    }
}
