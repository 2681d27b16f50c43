/*
 * Vibrates the device for 200 ms when run, provided a vibrator service exists and reports
 * hardware.
 */
package minerix.com.ebat.activities.tpms;

import android.os.Vibrator;

/**
 * Runnable that vibrates the device briefly.
 */
class VibrateTask implements Runnable {
    final TpmsPairActivity activity;

    VibrateTask(TpmsPairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(TpmsPairActivity.VIBRATOR_SERVICE);
        if (null != vibrator && vibrator.hasVibrator()) {
            // Any exception from vibrate is swallowed, so a failed vibration never propagates to
            // whatever runs this task.
            try {
                vibrator.vibrate(200);
            } catch (Exception ignored) {
            }
        }
    }
}
