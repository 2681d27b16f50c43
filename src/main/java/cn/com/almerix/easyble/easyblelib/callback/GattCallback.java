package cn.com.almerix.easyble.easyblelib.callback;

import cn.com.almerix.easyble.easyblelib.core.ScanResult;
import cn.com.almerix.easyble.easyblelib.scan.DeviceListener;

/**
 * implementers must also handle onDeviceFound and onStateChanged from DeviceListener
 */
public interface GattCallback extends DeviceListener  {

    void onConnected(ScanResult result);

    void onDisconnected(ScanResult result);

    void onConnecting(ScanResult result);

    void onFailed(ScanResult result);
}
