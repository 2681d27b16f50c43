/*
 * Listener that BleConnectionManager.start adds to BluetoothStateMonitor. On each adapter state
 * change it acts only when the adapter turns off, switching the application's auto-reconnect on;
 * every other state leaves it unchanged.
 */
package minerix.com.ebat.service;

import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.service.ble.BluetoothStateMonitor;

class BluetoothStateCallback implements BluetoothStateMonitor.StateListener {
    final BleConnectionManager manager;
    BluetoothStateCallback(BleConnectionManager manager) { this.manager = manager; }

    @Override
    public void onStateChanged(int current, int previous) {
        // 12 = adapter on, 10 = adapter off
        if (current != 12) {
            if (current == 10) {
                MyApplication.getInstance().setAutoReconnect(true);
                return;
            }
            return;
        }
    }
}
