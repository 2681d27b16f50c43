package minerix.com.ebat.service.ble;

/**
 * Chooses how BleGattListener tags notified data: NOMAL_MODE for ffe2, OBD_MODE for ffe5.
 */
public enum BleConnectCallBack$WorkMode {
    OBD_MODE,
    NOMAL_MODE;
}
