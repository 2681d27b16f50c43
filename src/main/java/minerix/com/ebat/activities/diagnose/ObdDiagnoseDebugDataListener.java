/*
 * Receives raw byte frames from the diagnose manager. Each frame is added as a hex line to both
 * the log buffer and the display buffer, and a screen refresh is posted through runOnUiThread.
 * Null frames are skipped.
 */
package minerix.com.ebat.activities.diagnose;

import minerix.com.ebat.callback.Callback;
import minerix.com.ebat.utils.NumberFormatUtils;

class ObdDiagnoseDebugDataListener implements Callback<byte[]> {
    final ObdDiagnoseDebugActivity activity;

    ObdDiagnoseDebugDataListener(ObdDiagnoseDebugActivity _acivity) {
        this.activity = _acivity;
    }

    @Override
    public void onResult(byte[] buffer) {
        if (buffer != null) {
            String text = NumberFormatUtils.toHexString(buffer, true);
            activity.logBuffer.append(text);
            activity.logBuffer.append("\n");

            activity.displayBuffer.append(text);
            activity.displayBuffer.append("\n");
            activity.runOnUiThread(new ObdDiagnoseDebugRefreshRunnable(this));
        }
    }
}
