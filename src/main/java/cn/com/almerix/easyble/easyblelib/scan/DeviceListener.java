package cn.com.almerix.easyble.easyblelib.scan;

import cn.com.almerix.easyble.easyblelib.core.ScanResult;

public interface DeviceListener {
    void onDeviceFound(ScanResult result);
    void onStateChanged(String name, boolean regionKnown);
}
