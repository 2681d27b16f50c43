/*
 * Timeout task posted by showProgress. It runs the failure path, then, if a BREAK arrived before
 * the MCU was ready, clears that flag and may show the prompt.
 */
package minerix.com.ebat.service;

class ReconnectRunnable implements Runnable {
    final BleConnectionManager manager;
    ReconnectRunnable(BleConnectionManager manager) { this.manager = manager; }

    @Override
    public void run() {
        manager.onConnectFailed();
        if (manager.pendingReconnect) {
            manager.pendingReconnect = false;
            if (manager.hardwareChecker != null && !manager.hardwareChecker.isReady()) {
                manager.showDisconnectedDialog();
            }
        }
    }
}
