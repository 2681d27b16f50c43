/*
 * Callback for the hardware service binding: a true state copies the bound HardwareService into
 * MyApplication.hardwareService, while a false state changes nothing, so the field keeps its last
 * value.
 */
package minerix.com.ebat.application;

import minerix.com.ebat.service.HardwareServiceConnection;

class HardwareStateListener implements HardwareServiceConnection.ConnectionCallback {
    final MyApplication application;

    HardwareStateListener(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onConnectionChanged(boolean state) {
        if (state) {
            application.hardwareService = application.hardwareServiceConnection.getService();
        }
    }
}
