package minerix.com.ebat.service;

/**
 * Passes a fixed "Bluetooth connection broken" message to D.c.
 */
class DisconnectLogTask implements Runnable {
    final BleConnectStateListener listener;
    DisconnectLogTask(BleConnectStateListener listener) { this.listener = listener; }

    @Override
    public void run() {
        com.blankj.utilcode.util.D.c("蓝牙连接断开");
    }
}
