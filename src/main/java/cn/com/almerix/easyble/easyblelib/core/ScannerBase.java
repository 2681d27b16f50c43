package cn.com.almerix.easyble.easyblelib.core;

import android.bluetooth.BluetoothDevice;

/**
 * A scan listener registered with BleManager. BleManager starts and stops it and hands it every
 * advertisement seen while it scans: a device the listener does not know yet (matches() false)
 * goes to handleResult, a known one to updateResult.
 */
public abstract class ScannerBase {
    private final String name;
    private int timeout;
    private volatile boolean scanning;

    public ScannerBase(String name, int timeout) {
        this.name = name;
        this.timeout = timeout;
    }

    public final String getName() {
        return name;
    }

    public final boolean isScanning() {
        return scanning;
    }

    /**
     * Scan time in milliseconds; BleManager stops the listener when it runs out.
     */
    public final int getTimeout() {
        return timeout;
    }

    protected final void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    protected void onStart() {
    }

    protected abstract void onStop();

    /**
     * The platform refused or aborted the scan.
     */
    protected void onScanFailed() {
    }

    protected abstract void handleResult(ScanResult result);

    protected abstract void updateResult(BluetoothDevice device, int rssi, byte[] scanRecord);

    /**
     * True when the device is already known to this listener or is of no interest to it.
     */
    public abstract boolean matches(BluetoothDevice device);

    final void start() {
        scanning = true;
        onStart();
    }

    final void stop() {
        if (scanning) {
            scanning = false;
            onStop();
        }
    }

    final void fail() {
        scanning = false;
        onScanFailed();
    }
}
