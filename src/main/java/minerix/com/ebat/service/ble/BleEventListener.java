/*
 * Alias of the library GattCallback type that declares no members of its own.
 */
package minerix.com.ebat.service.ble;

public interface BleEventListener extends cn.com.almerix.easyble.easyblelib.callback.GattCallback {
}
