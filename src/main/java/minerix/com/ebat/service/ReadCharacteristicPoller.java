/*
 * Asks the listener's service for a read and reposts itself every 400 ms while the request is
 * refused and the hardware stays connected. Removing its own queued copy first keeps only one
 * pending, and a null service ends the loop.
 */
package minerix.com.ebat.service;

import minerix.com.ebat.application.MyApplication;

class ReadCharacteristicPoller implements Runnable {
    final BleConnectStateListener listener;
    ReadCharacteristicPoller(BleConnectStateListener listener) { this.listener = listener; }

    @Override
    public void run() {
        listener.mainHandler.removeCallbacks(this);
        // Retry until the request is accepted, as long as the device stays connected
        if (listener.service != null && !listener.service.readData("0000ffe1-0000-1000-8000-00805f9b34fb", "0000ffe2-0000-1000-8000-00805f9b34fb") && MyApplication.getInstance().isHardwareConnected()) {
            listener.mainHandler.postDelayed(this, 400);
        }
    }
}
