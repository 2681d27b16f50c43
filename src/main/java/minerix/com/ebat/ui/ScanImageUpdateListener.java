/*
 * Copies each frame's animated value into the image view's currentHeight and invalidates it; the
 * animator must yield Float values, or the cast throws.
 */
package minerix.com.ebat.ui;

import android.animation.ValueAnimator;

class ScanImageUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScanImageView owner;

    ScanImageUpdateListener(ScanImageView scanImageView) {
        this.owner = scanImageView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.currentHeight = (float) animation.getAnimatedValue();
        owner.invalidate();
    }
}
