package minerix.com.ebat.service.ble;

/**
 * Holds the work modes the BLE link tags received data with.
 */
public class BleConnectCallBack {
    /**
     * Chooses how BleGattListener tags notified data: NOMAL_MODE for ffe2, OBD_MODE for ffe5.
     */
    public enum WorkMode {
        OBD_MODE,
        NOMAL_MODE;
    }
}
