package cn.com.almerix.easyble.easyblelib.callback;

import android.bluetooth.BluetoothGattCharacteristic;

import cn.com.almerix.easyble.easyblelib.core.ScanResult;

public interface CharacteristicChangedCallback {
    void onCharacteristicChanged(ScanResult result, BluetoothGattCharacteristic characteristic);
}
