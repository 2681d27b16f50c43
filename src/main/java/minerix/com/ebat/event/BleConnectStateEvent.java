/*
 * Event carrying a BLE connection State; getState returns exactly what getData holds, typed as
 * State.
 */
package minerix.com.ebat.event;

import minerix.com.ebat.service.BleConnectStateListener;

public class BleConnectStateEvent extends BaseEvent<BleConnectStateListener.State> {
    public BleConnectStateEvent(BleConnectStateListener.State data) {
        super(data);
    }

    public BleConnectStateListener.State getState() {
        return getData();
    }
}
