package cn.com.almerix.easyble.easyblelib.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.com.almerix.easyble.easyblelib.callback.GattCallback;
import cn.com.almerix.easyble.easyblelib.log.Logger;
import cn.com.almerix.easyble.easyblelib.scan.FilteredScanner;

/**
 * Runs one platform LE scan for all registered scan listeners, keeps one ScanResult per device
 * address and connects devices, reporting link state to the GattCallback.
 */
public class BleManager {
    private static final String TAG = "BleManager";

    private final Context context;
    private final GattCallback gattCallback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, ScanResult> results = new LinkedHashMap<>();
    private final List<ScannerBase> listeners = new CopyOnWriteArrayList<>();
    private boolean platformScanning;
    private ScannerBase connectScanner;

    public BleManager(Context context, GattCallback gattCallback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.gattCallback = gattCallback;
        this.context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    private BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isSupported() {
        return adapter() != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter a = adapter();
        return a != null && a.isEnabled();
    }

    @SuppressWarnings("deprecation")
    public boolean enableBluetooth(boolean enable) {
        BluetoothAdapter a = adapter();
        if (a == null) {
            return false;
        }
        return enable ? a.enable() : a.disable();
    }

    /** True while the link to a device is up or being kept: connected, connecting or a connect scan runs. */
    public synchronized boolean isScanning() {
        return isBusy();
    }

    /** Connected devices. */
    public synchronized Collection<ScanResult> getConnections() {
        List<ScanResult> list = new ArrayList<>();
        for (ScanResult r : results.values()) {
            if (r.isConnected()) {
                list.add(r);
            }
        }
        return list;
    }

    public Collection<ScanResult> getConnectedDevices() {
        return getConnections();
    }

    public boolean isConnected() {
        return !getConnections().isEmpty();
    }

    /** True while a device is connecting or connected, or a connect scan runs. */
    public synchronized boolean isBusy() {
        if (connectScanner != null) {
            return true;
        }
        for (ScanResult r : results.values()) {
            if (r.getState() != ScanResult.STATE_DISCONNECTED) {
                return true;
            }
        }
        return false;
    }

    public void connect(ScanResult result, boolean autoConnect) {
        if (result == null || result.getDevice() == null) {
            return;
        }
        synchronized (this) {
            results.put(result.getDevice().getAddress(), result);
        }
        result.connect(context, autoConnect, gattCallback);
    }

    public void addScanListener(ScannerBase listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (!startPlatformScan()) {
            listeners.remove(listener);
            listener.fail();
            return;
        }
        listener.start();
        handler.postAtTime(new Timeout(listener), listener, SystemClock.uptimeMillis() + listener.getTimeout());
        // devices seen before this listener came count as new to it
        for (ScanResult r : snapshot()) {
            deliver(listener, r);
        }
    }

    public void removeScanListener(ScannerBase listener) {
        if (listener != null && listeners.remove(listener)) {
            handler.removeCallbacksAndMessages(listener);
            listener.stop();
        }
        if (listeners.isEmpty()) {
            stopPlatformScan();
        }
    }

    /**
     * Scans for the device whose address (byAddress) or name contains param and connects it when
     * found; forceClear forgets devices seen earlier that are not connected.
     */
    public synchronized void scan(final String param, int timeout, boolean byAddress, boolean forceClear) {
        if (forceClear) {
            for (java.util.Iterator<ScanResult> it = results.values().iterator(); it.hasNext(); ) {
                if (it.next().getState() == ScanResult.STATE_DISCONNECTED) {
                    it.remove();
                }
            }
        }
        if (connectScanner != null) {
            removeScanListener(connectScanner);
        }
        connectScanner = new FilteredScanner("connect " + param, param, timeout, byAddress, true) {
            private boolean found;

            @Override
            protected void onFound(ScanResult result) {
                if (found) {
                    return;
                }
                found = true;
                synchronized (BleManager.this) {
                    connectScanner = null;
                }
                removeScanListener(this);
                if (gattCallback != null) {
                    gattCallback.onDeviceFound(result);
                }
                connect(result, false);
            }

            @Override
            protected void onUpdated(ScanResult result) {
            }

            @Override
            protected void onScanFailed() {
                onScanStopped();
            }

            @Override
            protected void onScanStopped() {
                synchronized (BleManager.this) {
                    if (connectScanner == this) {
                        connectScanner = null;
                    }
                }
                if (!found && gattCallback != null) {
                    gattCallback.onStateChanged(param, false);
                }
            }
        };
        addScanListener(connectScanner);
    }

    /** Stopping ends every listener's scan (as before a connect); later scans start as usual. */
    public void setScanEnabled(boolean enabled) {
        if (!enabled) {
            for (ScannerBase l : listeners) {
                removeScanListener(l);
            }
        }
    }

    /** Starts or stops the platform scan for the registered listeners. */
    public boolean startDiscovery(boolean enable) {
        if (enable) {
            return startPlatformScan();
        }
        stopPlatformScan();
        return true;
    }

    private synchronized List<ScanResult> snapshot() {
        return new ArrayList<>(results.values());
    }

    private synchronized boolean startPlatformScan() {
        if (platformScanning) {
            return true;
        }
        BluetoothLeScanner scanner = isBluetoothEnabled() ? adapter().getBluetoothLeScanner() : null;
        if (scanner == null) {
            return false;
        }
        platformScanning = true;
        try {
            scanner.startScan(scanCallback);
        } catch (RuntimeException e) {
            platformScanning = false;
            Logger.warn(TAG, "startScan failed " + e);
        }
        return platformScanning;
    }

    private synchronized void stopPlatformScan() {
        if (!platformScanning) {
            return;
        }
        platformScanning = false;
        BluetoothLeScanner scanner = isBluetoothEnabled() ? adapter().getBluetoothLeScanner() : null;
        if (scanner != null) {
            try {
                scanner.stopScan(scanCallback);
            } catch (RuntimeException e) {
                Logger.warn(TAG, "stopScan failed " + e);
            }
        }
    }

    private void deliver(ScannerBase listener, ScanResult result) {
        if (!listener.isScanning()) {
            return;
        }
        BluetoothDevice device = result.getDevice();
        if (!listener.matches(device)) {
            listener.handleResult(result);
        } else {
            listener.updateResult(device, result.getRssi(), result.getScanRecord());
        }
    }

    private void onResult(BluetoothDevice device, int rssi, byte[] record) {
        ScanResult result;
        synchronized (this) {
            result = results.get(device.getAddress());
            if (result == null) {
                result = new ScanResult(device, rssi, record);
                results.put(device.getAddress(), result);
            } else {
                result.setRssi(rssi);
                result.setScanRecord(record);
            }
        }
        for (ScannerBase l : listeners) {
            deliver(l, result);
        }
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, android.bluetooth.le.ScanResult r) {
            onResult(r.getDevice(), r.getRssi(), r.getScanRecord() == null ? null : r.getScanRecord().getBytes());
        }

        @Override
        public void onBatchScanResults(List<android.bluetooth.le.ScanResult> list) {
            for (android.bluetooth.le.ScanResult r : list) {
                onScanResult(0, r);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            synchronized (BleManager.this) {
                platformScanning = false;
            }
            for (ScannerBase l : listeners) {
                listeners.remove(l);
                l.fail();
            }
        }
    };

    private final class Timeout implements Runnable {
        private final ScannerBase listener;

        Timeout(ScannerBase listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            removeScanListener(listener);
        }
    }

    /** Bluetooth switched off: scans end and links are closed. */
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
                synchronized (BleManager.this) {
                    platformScanning = false;
                }
                for (ScannerBase l : listeners) {
                    removeScanListener(l);
                }
                for (ScanResult r : snapshot()) {
                    r.close();
                }
            }
        }
    };
}
