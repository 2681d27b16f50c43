/*
 * On each animation frame, copies the animated sweep angle into the arc bar and derives the bar's
 * displayed value from that angle.
 */
package minerix.com.ebat.ui;

import android.animation.ValueAnimator;

class ArcProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ColorArcProgressBar bar;

    ArcProgressUpdateListener(ColorArcProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        bar.sweepAngle = (float) animation.getAnimatedValue();
        // The value is the angle divided by degrees per unit; for example, if sweepScale were 2.7,
        // a 135 degree sweep would give 50.
        bar.currentValue = (bar.sweepAngle / bar.sweepScale);
    }
}
