package cn.com.almerix.easyble.easyblelib.callback;

import cn.com.almerix.easyble.easyblelib.core.ScanResult;

public interface StatusCallback {
    void onStatus(ScanResult result, int status);
}
