/*
 * Routes the outcome of startScan back to BleConnectionManager: failure runs the full failure
 * path, and success cancels the timeout and closes HUD and dialog at once.
 */
package minerix.com.ebat.service;

import minerix.com.ebat.service.ble.BleValueCallback;

class ScanResultCallback implements BleValueCallback<String> {
    final BleConnectionManager manager;
    ScanResultCallback(BleConnectionManager manager) { this.manager = manager; }

    @Override
    public void onFailure(String reason) {
        manager.onConnectFailed();
    }

    @Override
    public void onSuccess(String address) {
        manager.hideConnecting(false);
    }
}
