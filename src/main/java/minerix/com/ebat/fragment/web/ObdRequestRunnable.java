/*
 * Delayed task posted by the instrument fragment's onResume. When it runs, it sends one fixed
 * command over Bluetooth, but only if OBD is connected at that moment; the write result is
 * ignored.
 */
package minerix.com.ebat.fragment.web;

import minerix.com.ebat.utils.CommandCodes;

class ObdRequestRunnable implements Runnable {
    private final InstrumentFragment fragment;

    ObdRequestRunnable(InstrumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isObdConnected()) {
            fragment.writeBleData(CommandCodes.cmd1050_0019);
        }
    }
}
