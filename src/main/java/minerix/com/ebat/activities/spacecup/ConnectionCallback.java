package minerix.com.ebat.activities.spacecup;

import minerix.com.ebat.service.firmware.TkbFirmwareUpdater;

/**
 * Firmware-update flow callback.
 *
 * When the updater reports failure, the activity continues with its normal
 * connection logic.
 */
class ConnectionCallback implements TkbFirmwareUpdater.TkbUpdateListener {
    final SpaceCupActivity activity;

    ConnectionCallback(SpaceCupActivity activity) {
        this.activity = activity;
    }

    /**
     * Only failure is handled here; the activity then falls back to its normal single connection
     * attempt.
     */
    @Override
    public void onUpdateFailed() {
        this.activity.connectOnce();
    }
}
