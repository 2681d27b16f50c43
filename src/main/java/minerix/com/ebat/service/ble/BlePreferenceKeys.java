/*
 * Preference key strings, each prefixed with this interface's fully qualified class name so that
 * every key is namespaced by it.
 */
package minerix.com.ebat.service.ble;

public interface BlePreferenceKeys {

    public static final String unusedKey = null;
    public static final String preferredBleMacKey = BlePreferenceKeys.class.getName() + ".PREFERENT_BLE_MAC";
    public static final String tpmsApUnitKey = BlePreferenceKeys.class.getName() + ".PREFERENCE_TPMS_AP_UNIT";
}
