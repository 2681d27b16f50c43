package minerix.com.ebat.service;

import minerix.com.ebat.service.ble.BlePreferenceKeys;

/**
 * Stores the connected device's address as the preferred MAC on a separate thread, so the next
 * connect() targets it. A null device writes nothing.
 */
class SaveAddressRunnable implements Runnable {
    final ServiceDiscoveryCallback owner;
    final cn.com.almerix.easyble.easyblelib.c.h device;
    SaveAddressRunnable(ServiceDiscoveryCallback owner, cn.com.almerix.easyble.easyblelib.c.h device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void run() {
        if (device != null) {
            com.blankj.utilcode.util.q.a().b(BlePreferenceKeys.preferredBleMacKey, device.a().getAddress());
        }
    }
}
