package cn.com.almerix.easyble.easyblelib.callback;

import android.bluetooth.BluetoothGattDescriptor;

import cn.com.almerix.easyble.easyblelib.core.ScanResult;

public interface DescriptorReadCallback {
    void onRead(ScanResult result, BluetoothGattDescriptor descriptor, int status);
}
