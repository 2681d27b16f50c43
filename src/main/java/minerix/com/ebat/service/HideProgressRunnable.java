/*
 * Delayed form of hideProgress, posted by hideConnecting(true) so the HUD closes 1000 ms later.
 */
package minerix.com.ebat.service;

class HideProgressRunnable implements Runnable {
    final BleConnectionManager manager;
    HideProgressRunnable(BleConnectionManager manager) { this.manager = manager; }

    @Override
    public void run() {
        manager.hideProgress();
    }
}
