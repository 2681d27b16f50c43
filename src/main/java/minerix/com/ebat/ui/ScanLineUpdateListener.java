/*
 * Feeds each frame's animated int into the scan view's scanOffset and invalidates it so the line
 * redraws there; the animator must yield Integer values, or the cast fails.
 */
package minerix.com.ebat.ui;

import android.animation.ValueAnimator;

class ScanLineUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScanStartRunnable owner;

    ScanLineUpdateListener(ScanStartRunnable scanStartRunnable) {
        super();
        this.owner = scanStartRunnable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        owner.view.scanOffset = value;
        owner.view.invalidate();
    }
}
