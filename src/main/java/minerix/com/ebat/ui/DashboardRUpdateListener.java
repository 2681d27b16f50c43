/*
 * Feeds each animation frame's value into the dashboard's animatedValue and asks it to update; the
 * animator must produce Float values or the cast fails.
 */
package minerix.com.ebat.ui;

import android.animation.ValueAnimator;

class DashboardRUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DashboardView view;

    DashboardRUpdateListener(DashboardView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.animatedValue = (float) animation.getAnimatedValue();
        view.updateDisplay();
    }
}
