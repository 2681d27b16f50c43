package minerix.com.ebat.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the animated view when its animation is cancelled; start shows it again.
 */
class ScaleTranslateListener extends AnimatorListenerAdapter {
    final ScaleTranslateAnimator owner;

    ScaleTranslateListener(ScaleTranslateAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        owner.view.setVisibility(View.INVISIBLE);
    }
}
