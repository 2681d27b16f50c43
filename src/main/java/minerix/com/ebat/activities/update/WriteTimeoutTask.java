/*
 * Runs when a firmware write times out. It logs the pending send buffer as hex, lets the listener
 * reset, then resends the last chunk.
 */
package minerix.com.ebat.activities.update;

import android.util.Log;

import minerix.com.ebat.utils.NumberFormatUtils;

class WriteTimeoutTask implements Runnable {

    final BleHardWareUpdateHelpChange updateHelper;

    @Override
    public void run() {
        Log.w(BleHardWareUpdateHelpChange.TAG, ">>>>>>>>>write fail time out >> " + NumberFormatUtils.toHexString(updateHelper.sendBuffer, true));
        // The listener is optional; the resend happens even when none is set.
        if (updateHelper.listener != null) {
            updateHelper.listener.onReset();
        }
        updateHelper.resendLastChunk();
    }

    WriteTimeoutTask(BleHardWareUpdateHelpChange updateHelper) {
        this.updateHelper = updateHelper;
    }
}
