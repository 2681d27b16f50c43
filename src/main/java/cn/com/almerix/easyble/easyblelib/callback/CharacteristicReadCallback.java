package cn.com.almerix.easyble.easyblelib.callback;

import android.bluetooth.BluetoothGattCharacteristic;

import cn.com.almerix.easyble.easyblelib.core.ScanResult;

public interface CharacteristicReadCallback {
    void onRead(ScanResult result,
                BluetoothGattCharacteristic characteristic,
                int status);
}
