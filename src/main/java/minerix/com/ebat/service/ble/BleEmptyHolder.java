/*
 * Package-private class with no members, holding no state or behavior.
 */
package minerix.com.ebat.service.ble;

class BleEmptyHolder {
}
