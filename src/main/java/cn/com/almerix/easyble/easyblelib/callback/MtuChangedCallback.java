package cn.com.almerix.easyble.easyblelib.callback;

import cn.com.almerix.easyble.easyblelib.core.ScanResult;

public interface MtuChangedCallback {
    void onMtuChanged(ScanResult result, int mtu);
}
