package cn.com.almerix.easyble.easyblelib.callback;

import android.bluetooth.BluetoothGattCharacteristic;

import cn.com.almerix.easyble.easyblelib.core.ScanResult;

public interface CharacteristicWriteCallback {
    void onWrite(ScanResult result,
                 BluetoothGattCharacteristic characteristic,
                 int status);
}
