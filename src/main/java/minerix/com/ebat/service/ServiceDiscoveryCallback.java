/*
 * Handles the end of GATT service discovery. A non-empty service list counts as a successful
 * connect: it reschedules the listener's follow-up tasks, saves the device address and posts a
 * SUCCESS BleConnectStateEvent. A null or empty list disconnects the device instead.
 */
package minerix.com.ebat.service;

import cn.com.almerix.easyble.easyblelib.core.ScanResult;

import android.bluetooth.BluetoothGattService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.event.BleConnectStateEvent;

class ServiceDiscoveryCallback implements cn.com.almerix.easyble.easyblelib.callback.ServicesDiscoveredCallback {
    final BleConnectStateListener listener;
    ServiceDiscoveryCallback(BleConnectStateListener listener) { this.listener = listener; }

    @Override
    public void onServicesDiscovered(ScanResult device, List<BluetoothGattService> services, int status) {
        if (services != null && services.size() > 0) {
            listener.mainHandler.removeCallbacks(listener.connectTimeoutTask);
            // connectTimeoutTask moves to 200 ms from now, and a queued retryTask is dropped in
            // favour of one run 400 ms out through PostConnectRunnable.
            listener.mainHandler.postDelayed(listener.connectTimeoutTask, (long) 200);
            listener.mainHandler.removeCallbacks(listener.retryTask);
            listener.mainHandler.postDelayed(new PostConnectRunnable(this), (long) 400);
            LogUtils.debug(BleConnectStateListener.LOG_TAG, "服务已准备好");
            // The SPUtils write runs on a new thread, away from this callback's thread; the stored
            // MAC becomes the preferred address for the next connect.
            new Thread(new SaveAddressRunnable(this, device)).start();
            boolean connecting = BleConnectStateListener.reconnectEnabled;
            BleConnectStateListener.State state = BleConnectStateListener.State.SUCCESS.setDevice(device);
            EventBus.getDefault().post(new BleConnectStateEvent(state));
            return;
        }
        device.disconnect();
    }
}
