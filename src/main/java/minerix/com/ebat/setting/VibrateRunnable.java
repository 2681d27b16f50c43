/*
 * Vibrates the device for 200 ms when it has a vibrator, swallowing any exception the call throws.
 */
package minerix.com.ebat.setting;

import android.os.Vibrator;

class VibrateRunnable implements Runnable {
    final TyrePairFragment owner;

    VibrateRunnable(TyrePairFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // "vibrator" is the standard system service name for the Vibrator service.
        Vibrator v = (Vibrator) this.owner.getContext().getSystemService("vibrator");
        if (v != null && v.hasVibrator()) {
            try {
                v.vibrate(200);
            } catch (Exception e) {
            }
        }
    }
}
