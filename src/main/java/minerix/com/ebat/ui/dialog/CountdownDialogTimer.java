/*
 * Drives the countdown label of a CountdownDialog. Each tick rewrites the label, and on finish it
 * restarts the dialog's countdown for durationMillis while a timer is still held, then notifies
 * the finish listener.
 */
package minerix.com.ebat.ui.dialog;

import android.os.CountDownTimer;

class CountdownDialogTimer extends CountDownTimer {
    final CountdownDialog dialog;

    CountdownDialogTimer(CountdownDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long l) {
        // Remaining milliseconds are floor-divided to whole seconds, so 4500 ms shows 4.
        this.dialog.countdownText.setText(String.format("(倒计时%ss...)", (l / 1000L) + ""));
    }

    @Override
    public void onFinish() {
        if (this.dialog.countdownTimer != null) {
            this.dialog.restart(this.dialog.durationMillis);
        }

        if (this.dialog.finishListener != null) {
            this.dialog.finishListener.onDialogReady(this.dialog);
        }

    }
}
