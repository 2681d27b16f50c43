/*
 * Callback set that BleGattListener drives: notify payloads tagged with a work mode, read results,
 * and write outcomes keyed by characteristic UUID string.
 */
package minerix.com.ebat.service.ble;

public interface BleDataListener {
    //按工作模式收到的数据
    void onModeDataReceived(byte[] value, BleConnectCallBack.WorkMode workMode);

    void onDataNotified(byte[] value, String senderUuid);

    void onDataReceived(byte[] value, String senderUuid);

    void onDataWritten(byte[] value, String senderUuid);
}
