/*
 * Listens for firmware update results from TkbFirmwareUpdater and, when an update fails, calls
 * ensureInitialized on the owning activity.
 */
package minerix.com.ebat.activities;

import minerix.com.ebat.service.firmware.TkbFirmwareUpdater;

/**
 * TkbFirmwareUpdater 状态回调
 */
class BleStateCallback implements TkbFirmwareUpdater.TkbUpdateListener {
    final SpaceCupOldActivity activity;

    BleStateCallback(SpaceCupOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateFailed() {
        activity.ensureInitialized();
    }
}
