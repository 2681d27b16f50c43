package minerix.com.ebat.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the "+points" view when its slide is over and puts it back where it started.
 */
class ProgressIndicatorListener extends AnimatorListenerAdapter {
    final ProgressIndicator owner;
    final View view;

    ProgressIndicatorListener(ProgressIndicator owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
        view.setTranslationY(0f);
    }
}
