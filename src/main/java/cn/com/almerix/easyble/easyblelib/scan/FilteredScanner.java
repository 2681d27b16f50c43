package cn.com.almerix.easyble.easyblelib.scan;

import android.bluetooth.BluetoothDevice;

import cn.com.almerix.easyble.easyblelib.core.ScanResult;
import cn.com.almerix.easyble.easyblelib.core.ScannerBase;
import cn.com.almerix.easyble.easyblelib.log.Logger;

import java.util.HashMap;

public abstract class FilteredScanner extends ScannerBase {

    private static final String TAG = "a";

    private final boolean filterEnabled;
    /**
     * results by device address, so a device seen again replaces its entry instead of adding one
     */
    private HashMap<String, ScanResult> devices = new HashMap();
    private String filter;
    private boolean matchAddress;

    public FilteredScanner(String version, String filter, int timeout, boolean matchAddress, boolean filterEnabled) {
        super(version, timeout);
        this.filter = filter;
        this.matchAddress = matchAddress;
        this.filterEnabled = filterEnabled;
    }

    public void changeFilter(String filter, int timeout, boolean matchAddress) {

        // filter settings change only while not scanning; during a scan the call only logs a
        // warning and changes nothing
        if (!isScanning()) {
            setTimeout(timeout);
            this.filter = filter;
            this.matchAddress = matchAddress;
        } else
            Logger.warn(TAG, "changeFilterArg faild,because this object isScaning,please stop scan then changeFilterArg");
    }

    protected abstract void onFound(ScanResult result);

    protected abstract void onUpdated(ScanResult result);

    protected abstract void onScanStopped();

    @Override
    protected final void onStop() {
        // known devices are forgotten on stop, so in the next scan each device counts as new again
        clearDevices();
        onScanStopped();
    }

    protected final void clearDevices() {
        devices.clear();
    }

    protected final String getFilter() {
        return filter;
    }

    protected final boolean isMatchAddress() {
        return matchAddress;
    }


    @Override
    protected final void handleResult(ScanResult result) {
        if (filterEnabled) {
            String s;
            s = result.getDevice().getAddress();
            // match on the name instead of the address; a device with a null name never passes
            if (!matchAddress)
                s = result.getDevice().getName();

            if (s != null && s.contains(filter)) {
                // keyed by address even when matching by name, so two devices sharing a name are
                // kept apart
                devices.put(result.getDevice().getAddress(), result);
                onFound(result);
            }

        } else {
            devices.put(result.getDevice().getAddress(), result);
            onFound(result);
        }
    }

    @Override
    protected final void updateResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // only devices already taken by handleResult get updated; any other device is ignored
        ScanResult result = devices.get(device.getAddress());
        if (result != null) {
            result.setDevice(device);
            result.setRssi(rssi);
            result.setScanRecord(scanRecord);
            onUpdated(result);
        }
    }

    // true when the device is already known or does not pass the filter
    @Override
    public final boolean matches(BluetoothDevice device) {
        if (filterEnabled) {
            String s;
            boolean matchesFilter;

            s = device.getAddress();
            if (!matchAddress)
                s = device.getName();

            matchesFilter = s != null && s.contains(filter);

            if (devices.get(device.getAddress()) == null && matchesFilter) {
                return false;
            }
        } else {
            // with filtering off, every device not yet known counts as new
            if (devices.get(device.getAddress()) == null)
                return false;
        }

        return true;
    }
}
