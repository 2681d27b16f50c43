/*
 * Starts a scan on the view, creating its shared animator on first run and then passing delay and
 * repeat to runScan.
 */
package minerix.com.ebat.ui;

import android.animation.ObjectAnimator;

class ScanStartRunnable implements Runnable {
    final ScanView view;
    final int delay;
    final boolean repeat;

    ScanStartRunnable(ScanView scanView, int delay, boolean repeat) {
        super();
        this.view = scanView;
        this.delay = delay;
        this.repeat = repeat;
    }

    @Override
    public void run() {
        if (this.view.animator == null) {
            // Built once and reused, so the range 0 to the view's height is fixed at the first
            // run; repeat count -1 loops forever and mode 2 reverses each pass.
            this.view.animator = ObjectAnimator.ofInt(this, "name", new int[]{0, this.view.getHeight()});
            this.view.animator.setRepeatCount(-1);
            this.view.animator.setRepeatMode(2);
            this.view.animator.addUpdateListener(new ScanLineUpdateListener(this));
        }

        this.view.runScan(this.delay, this.repeat);
    }
}
