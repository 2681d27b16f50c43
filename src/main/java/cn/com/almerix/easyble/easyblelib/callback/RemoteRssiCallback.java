package cn.com.almerix.easyble.easyblelib.callback;

import cn.com.almerix.easyble.easyblelib.core.ScanResult;

public interface RemoteRssiCallback {
    void onRssi(ScanResult result, int rssi, int status);
}
