/*
 * Feeds each animation frame's value into the dashboard's animatedProgress and asks it to update;
 * the animator must produce Float values or the cast fails.
 */
package minerix.com.ebat.ui;

import android.animation.ValueAnimator;

class DashboardTUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DashboardView view;

    DashboardTUpdateListener(DashboardView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.animatedProgress = (float) animation.getAnimatedValue();
        view.updateDisplay();
    }
}
