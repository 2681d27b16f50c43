package cn.com.almerix.easyble.easyblelib.core;

import android.bluetooth.BluetoothDevice;

import cn.com.almerix.easyble.easyblelib.connect.BleConnection;

/**
 * A device seen by a scan, with its last RSSI and advertisement, and its GATT link.
 */
public class ScanResult extends BleConnection {
    private volatile int rssi;
    private byte[] scanRecord;

    public ScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        super(device);
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }

    @Override
    protected void onRssiRead(int rssi) {
        this.rssi = rssi;
    }
}
