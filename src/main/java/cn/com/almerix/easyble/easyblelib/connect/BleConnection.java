package cn.com.almerix.easyble.easyblelib.connect;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.UUID;

import cn.com.almerix.easyble.easyblelib.callback.CharacteristicChangedCallback;
import cn.com.almerix.easyble.easyblelib.callback.CharacteristicReadCallback;
import cn.com.almerix.easyble.easyblelib.callback.CharacteristicWriteCallback;
import cn.com.almerix.easyble.easyblelib.callback.GattCallback;
import cn.com.almerix.easyble.easyblelib.callback.MtuChangedCallback;
import cn.com.almerix.easyble.easyblelib.callback.ServicesDiscoveredCallback;
import cn.com.almerix.easyble.easyblelib.core.ScanResult;
import cn.com.almerix.easyble.easyblelib.log.Logger;

/**
 * The GATT link to one remote device. Connection state changes go to the GattCallback given to
 * connect; GATT results go to the callbacks set on it. Every BleConnection is a ScanResult.
 */
public abstract class BleConnection {
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    /** Client characteristic configuration descriptor, written to switch notifications on. */
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final String TAG = "BleConnection";

    protected BluetoothDevice device;
    private volatile BluetoothGatt gatt;
    private volatile int state = STATE_DISCONNECTED;
    private GattCallback gattCallback;
    private ServicesDiscoveredCallback servicesDiscoveredCallback;
    private MtuChangedCallback mtuChangedCallback;
    private CharacteristicChangedCallback characteristicChangedCallback;
    private CharacteristicWriteCallback characteristicWriteCallback;
    private CharacteristicReadCallback characteristicReadCallback;
    private volatile BluetoothGattCharacteristic pendingRead;

    protected BleConnection(BluetoothDevice device) {
        this.device = device;
    }

    private ScanResult self() {
        return (ScanResult) this;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    /** 0 disconnected, 1 connecting, 2 connected. */
    public int getState() {
        return state;
    }

    public boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    public void setServicesDiscoveredCallback(ServicesDiscoveredCallback callback) {
        servicesDiscoveredCallback = callback;
    }

    public void setMtuChangedCallback(MtuChangedCallback callback) {
        mtuChangedCallback = callback;
    }

    public void setCharacteristicChangedCallback(CharacteristicChangedCallback callback) {
        characteristicChangedCallback = callback;
    }

    public void setCharacteristicWriteCallback(CharacteristicWriteCallback callback) {
        characteristicWriteCallback = callback;
    }

    public void setCharacteristicReadCallback(CharacteristicReadCallback callback) {
        characteristicReadCallback = callback;
    }

    public synchronized boolean connect(Context context, boolean autoConnect, GattCallback callback) {
        if (state != STATE_DISCONNECTED || device == null) {
            return false;
        }
        gattCallback = callback;
        state = STATE_CONNECTING;
        if (callback != null) {
            callback.onConnecting(self());
        }
        gatt = device.connectGatt(context, autoConnect, bluetoothGattCallback);
        if (gatt == null) {
            state = STATE_DISCONNECTED;
            if (callback != null) {
                callback.onFailed(self());
            }
            return false;
        }
        return true;
    }

    public boolean discoverServices() {
        BluetoothGatt g = gatt;
        return g != null && g.discoverServices();
    }

    /**
     * Asks the device to drop the link; the state callback reports BREAK (or FAILD while still
     * connecting) when the link is gone.
     */
    public void disconnect() {
        BluetoothGatt g = gatt;
        if (g == null) {
            return;
        }
        if (state == STATE_CONNECTED) {
            g.disconnect();
        } else {
            release(false);
        }
    }

    /**
     * Drops the link at once and frees the GATT client, reporting the end without waiting for the
     * device.
     */
    public void close() {
        release(state == STATE_CONNECTED);
    }

    private void release(boolean wasConnected) {
        BluetoothGatt g;
        synchronized (this) {
            g = gatt;
            gatt = null;
            state = STATE_DISCONNECTED;
        }
        if (g == null) {
            return;
        }
        g.disconnect();
        g.close();
        if (gattCallback != null) {
            if (wasConnected) {
                gattCallback.onDisconnected(self());
            } else {
                gattCallback.onFailed(self());
            }
        }
    }

    public boolean readRssi() {
        BluetoothGatt g = gatt;
        return g != null && state == STATE_CONNECTED && g.readRemoteRssi();
    }

    private BluetoothGattCharacteristic find(String serviceUuid, String charUuid) {
        BluetoothGatt g = gatt;
        if (g == null || state != STATE_CONNECTED || charUuid == null) {
            return null;
        }
        UUID cu = UUID.fromString(charUuid);
        if (serviceUuid != null && !serviceUuid.isEmpty()) {
            BluetoothGattService service = g.getService(UUID.fromString(serviceUuid));
            return service == null ? null : service.getCharacteristic(cu);
        }
        for (BluetoothGattService service : g.getServices()) {
            BluetoothGattCharacteristic c = service.getCharacteristic(cu);
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    /** Writes the text's bytes to the characteristic, in whichever service holds it. */
    public boolean write(String charUuid, String text) {
        return text != null && write(null, charUuid, text.getBytes());
    }

    public boolean write(String serviceUuid, String charUuid, byte[] value) {
        return write(serviceUuid, charUuid, value, 1);
    }

    /**
     * Tries the write up to count times while the stack refuses it (one GATT operation at a time).
     */
    public boolean write(String serviceUuid, String charUuid, byte[] value, int count) {
        BluetoothGattCharacteristic c = find(serviceUuid, charUuid);
        if (c == null || value == null) {
            return false;
        }
        for (int i = 0; i < Math.max(1, count); i++) {
            BluetoothGatt g = gatt;
            if (g == null) {
                return false;
            }
            c.setValue(value);
            if (g.writeCharacteristic(c)) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        Logger.warn(TAG, "write refused " + charUuid);
        return false;
    }

    public boolean writeCharacteristic(String serviceUuid, String charUuid, byte[] value, int count) {
        return write(serviceUuid, charUuid, value, count);
    }

    /** Switches notifications of the characteristic on, locally and in the device's CCCD. */
    public boolean enableNotification(String serviceUuid, String charUuid) {
        BluetoothGattCharacteristic c = find(serviceUuid, charUuid);
        BluetoothGatt g = gatt;
        if (c == null || g == null || !g.setCharacteristicNotification(c, true)) {
            return false;
        }
        BluetoothGattDescriptor d = c.getDescriptor(CLIENT_CONFIG);
        if (d == null) {
            return true;
        }
        d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return g.writeDescriptor(d);
    }

    /**
     * Subscribes to a notifying characteristic and reads a readable one; true when the stack
     * accepted either.
     */
    public boolean read(String serviceUuid, String charUuid) {
        BluetoothGattCharacteristic c = find(serviceUuid, charUuid);
        BluetoothGatt g = gatt;
        if (c == null || g == null) {
            return false;
        }
        boolean accepted = false;
        if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            accepted = enableNotification(serviceUuid, charUuid);
        }
        if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) != 0) {
            if (accepted && c.getDescriptor(CLIENT_CONFIG) != null) {
                pendingRead = c;
            } else {
                accepted = g.readCharacteristic(c) || accepted;
            }
        }
        return accepted;
    }

    /** Called with each RSSI read from the link. */
    protected abstract void onRssiRead(int rssi);

    private final BluetoothGattCallback bluetoothGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (g != gatt) {
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                state = STATE_CONNECTED;
                if (gattCallback != null) {
                    gattCallback.onConnected(self());
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                release(state == STATE_CONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            ServicesDiscoveredCallback cb = servicesDiscoveredCallback;
            if (cb != null) {
                cb.onServicesDiscovered(self(), g.getServices(), status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            CharacteristicReadCallback cb = characteristicReadCallback;
            if (cb != null) {
                cb.onRead(self(), c, status);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            BluetoothGattCharacteristic c = pendingRead;
            if (c != null && c == d.getCharacteristic()) {
                pendingRead = null;
                g.readCharacteristic(c);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            CharacteristicWriteCallback cb = characteristicWriteCallback;
            if (cb != null) {
                cb.onWrite(self(), c, status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            CharacteristicChangedCallback cb = characteristicChangedCallback;
            if (cb != null) {
                cb.onCharacteristicChanged(self(), c);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            MtuChangedCallback cb = mtuChangedCallback;
            if (cb != null && status == BluetoothGatt.GATT_SUCCESS) {
                cb.onMtuChanged(self(), mtu);
            }
        }

        /** RSSI reads go to the MTU callback too, which the app uses to refresh the shown RSSI. */
        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            onRssiRead(rssi);
            MtuChangedCallback cb = mtuChangedCallback;
            if (cb != null) {
                cb.onMtuChanged(self(), rssi);
            }
        }
    };
}
