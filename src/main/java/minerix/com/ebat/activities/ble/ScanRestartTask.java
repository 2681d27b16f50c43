/*
 * Posted 300 ms after Bluetooth reports STATE_ON; it rescans through startScan, which checks again
 * that the adapter is enabled.
 */
package minerix.com.ebat.activities.ble;

class ScanRestartTask implements Runnable {
    private final BleManagerActivity.BluetoothStateReceiver receiver;

    ScanRestartTask(BleManagerActivity.BluetoothStateReceiver receiver) {
        this.receiver = receiver;
    }

    public void run() {
        receiver.activity.startScan();
    }
}
