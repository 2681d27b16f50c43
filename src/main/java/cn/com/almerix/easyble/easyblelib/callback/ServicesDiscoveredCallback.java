package cn.com.almerix.easyble.easyblelib.callback;

import android.bluetooth.BluetoothGattService;

import cn.com.almerix.easyble.easyblelib.core.ScanResult;

import java.util.List;

public interface ServicesDiscoveredCallback {
    /**
     * service holds the whole list of discovered services, not a single one
     */
    void onServicesDiscovered(ScanResult result, List<BluetoothGattService> service, int status);
}
