/*
 * Receives GATT events from the easyble library and fans them out: notifications, reads and writes
 * go to one BleDataListener, while MTU and OTA events are posted on the default EventBus. The
 * characteristic UUID picks the route. ffe2 notifications are normal-mode replies and ffe5
 * notifications are OBD-mode replies. Writes on ffe3 and ffe6 are reported as received on GATT
 * success and as written otherwise. Characteristics matching BlePatchUpdater's write UUID (for
 * notifications) or notify UUID (for writes) become OtaNotifyEvent and OtaWriteResultEvent. Every
 * listener call is guarded by a null check, so the listener is optional.
 */
package minerix.com.ebat.service.ble;

import cn.com.almerix.easyble.easyblelib.core.ScanResult;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;


import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.activities.update.ble_hardware.BlePatchUpdater;
import minerix.com.ebat.bean.KeyValueBean;
import minerix.com.ebat.event.OtaNotifyEvent;
import minerix.com.ebat.event.ReadRssiEvent;
import minerix.com.ebat.event.OtaWriteResultEvent;
import minerix.com.ebat.utils.NumberFormatUtils;

/**
 * 蓝牙链接后的回调
 */

public class BleGattListener implements cn.com.almerix.easyble.easyblelib.callback.MtuChangedCallback,
        cn.com.almerix.easyble.easyblelib.callback.CharacteristicWriteCallback,
        cn.com.almerix.easyble.easyblelib.callback.CharacteristicChangedCallback,
        cn.com.almerix.easyble.easyblelib.callback.CharacteristicReadCallback {

    /**
     * Single receiver for all listener routes; when it is null, only the EventBus posts still
     * happen.
     */
    private BleDataListener callback;

    public BleGattListener(BleDataListener callback) {
        this.callback = callback;
    }

    /**
     * 把设备信息作为事件发出
     */
    @Override
    public void onMtuChanged(ScanResult scanResult, int i) {
        // Only the ScanResult is forwarded, wrapped in a ReadRssiEvent; the new MTU value i is not
        // passed on.
        if (scanResult != null)
            EventBus.getDefault().post(new ReadRssiEvent(scanResult));
    }

    /**
     * 状态成功时把特征值数据连同其 UUID 交给监听者
     */
    @Override
    public void onRead(ScanResult scanResult, BluetoothGattCharacteristic characteristic, int i) {
        UUID uuid = characteristic.getUuid();
        byte[] value = characteristic.getValue();
        // Only a GATT_SUCCESS status forwards the value, and it goes out through onDataNotified
        // with the UUID in string form.
        if (i == BluetoothGatt.GATT_SUCCESS && characteristic != null) {
            if (null != callback) {
                callback.onDataNotified(value, uuid.toString());
            }
        }
    }

    /**
     * 收到notify的回调，在这个回调里做返回值的处理
     */
    @Override
    public void onCharacteristicChanged(ScanResult scanResult, BluetoothGattCharacteristic characteristic) {
        characteristic.getService().getUuid();
        UUID cuuid = characteristic.getUuid();
        byte[] value = characteristic.getValue();

        // Every notification payload is formatted by NumberFormatUtils and logged before routing,
        // whichever characteristic sent it.
        String printBuffer = NumberFormatUtils.toHexString(value, true);
        LogUtils.debug("aaaaaaaaaaaaaaaaaa", ">>>>>>>>>>>>>>>>>>" + printBuffer);

        // The UUID string is parsed on every notification; a UUID matching none of the branches is
        // ignored.
        if (cuuid != null && UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb").equals(cuuid)) {//正常模式的指令返回值
            if (null != callback) {
                callback.onModeDataReceived(value, BleConnectCallBack.WorkMode.NOMAL_MODE);
            }
        } else if (cuuid != null && UUID.fromString("0000ffe5-0000-1000-8000-00805f9b34fb").equals(cuuid)) {//OBD模式的指令返回值
            if (null != callback) {
                callback.onModeDataReceived(value, BleConnectCallBack.WorkMode.OBD_MODE);
            }
        } else if (cuuid != null && cuuid.equals(BlePatchUpdater.writeCharUuid)) {//蓝牙升级相关指令的返回值
            // OTA replies go to EventBus rather than the listener, so they are posted even when
            // callback is null.
            EventBus.getDefault().post(new OtaNotifyEvent(value));
        }
    }

    /**
     * 按状态码和特征值 UUID 分发数据
     */
    @Override
    public void onWrite(ScanResult scanResult, BluetoothGattCharacteristic characteristic, int i) {
        characteristic.getService().getUuid();
        UUID cuuid = characteristic.getUuid();
        byte[] value = characteristic.getValue();

        // A successful write on ffe3 or ffe6 reaches onDataReceived, and any other status on the
        // same UUIDs reaches onDataWritten; other UUIDs reach neither method.
        if (i == BluetoothGatt.GATT_SUCCESS) {
            if (cuuid != null && UUID.fromString("0000ffe3-0000-1000-8000-00805f9b34fb").equals(cuuid)) {
                if (null != callback)
                    callback.onDataReceived(value, "0000ffe3-0000-1000-8000-00805f9b34fb");
            } else if (cuuid != null && UUID.fromString("0000ffe6-0000-1000-8000-00805f9b34fb").equals(cuuid)) {
                if (null != callback)
                    callback.onDataReceived(value, "0000ffe6-0000-1000-8000-00805f9b34fb");
            }
        } else if (cuuid != null && UUID.fromString("0000ffe3-0000-1000-8000-00805f9b34fb").equals(cuuid)) {
            if (null != callback)
                callback.onDataWritten(value, "0000ffe3-0000-1000-8000-00805f9b34fb");
        } else if (cuuid != null && UUID.fromString("0000ffe6-0000-1000-8000-00805f9b34fb").equals(cuuid)) {
            if (null != callback)
                callback.onDataWritten(value, "0000ffe6-0000-1000-8000-00805f9b34fb");
        }

        //蓝牙ota升级的返回值
        if (cuuid != null && cuuid.equals(BlePatchUpdater.notifyCharUuid)) {
            // This OTA check runs outside the status branch above, so the event fires on success
            // and failure alike, with the status code carried next to the value.
            KeyValueBean<byte[], Integer> keyValueBean = new KeyValueBean<>(value, i);
            EventBus.getDefault().post(new OtaWriteResultEvent(keyValueBean));
        }
    }
}
