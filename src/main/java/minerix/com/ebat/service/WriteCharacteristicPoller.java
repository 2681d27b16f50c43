/*
 * Same retry loop as the read poller, but on a second characteristic pair and a 600 ms interval.
 * It removes its queued copy, calls readData, and reposts only while the call is refused and the
 * hardware is connected; a null service ends it.
 */
package minerix.com.ebat.service;

import minerix.com.ebat.application.MyApplication;

class WriteCharacteristicPoller implements Runnable {
    final BleConnectStateListener listener;
    WriteCharacteristicPoller(BleConnectStateListener listener) { this.listener = listener; }

    @Override
    public void run() {
        listener.mainHandler.removeCallbacks(this);
        // Retry until the request is accepted, as long as the device stays connected
        if (listener.service != null && !listener.service.readData("0000ffe4-0000-1000-8000-00805f9b34fb", "0000ffe5-0000-1000-8000-00805f9b34fb") && MyApplication.getInstance().isHardwareConnected()) {
            listener.mainHandler.postDelayed(this, 600);
        }
    }
}
