/*
 * Persists the connected device's MAC under preferredBleMacKey, the same key
 * BleConnectionManager.connect reads, so the next connect scans for this device. It runs on its
 * own thread, started by ServiceDiscoveryCallback, and skips a null device.
 */
package minerix.com.ebat.service;

import cn.com.almerix.easyble.easyblelib.core.ScanResult;

import minerix.com.ebat.service.ble.BlePreferenceKeys;

class SaveAddressRunnable implements Runnable {
    final ServiceDiscoveryCallback owner;
    final ScanResult device;
    SaveAddressRunnable(ServiceDiscoveryCallback owner, ScanResult device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void run() {
        if (device != null) {
            com.blankj.utilcode.util.SPUtils.getInstance().put(BlePreferenceKeys.preferredBleMacKey, device.getDevice().getAddress());
        }
    }
}
