/*
 * Loops a pop-in on a view: it scales from 0 to full size while its vertical translation runs to
 * 0, with all three animators repeating forever in one AnimatorSet.
 */
package minerix.com.ebat.ui.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleTranslateAnimator {
    View view;
    private AnimatorSet animatorSet;

    public ScaleTranslateAnimator(View view) {
        this.view = view;
        initAnimators();
    }

    private void initAnimators() {
        // With a single value this animates from the view's current translationY to 0.
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f);
        final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1f);
        final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1f);

        translateAnimator.addListener(new ScaleTranslateListener(this));

        translateAnimator.setRepeatCount(-1);

        scaleXAnimator.setRepeatCount(-1);
        scaleYAnimator.setRepeatCount(-1);
        animatorSet = new AnimatorSet();
        animatorSet.play(translateAnimator).with(scaleXAnimator).with(scaleYAnimator);

        // A set duration overrides each child's own, so every pass lasts 200 ms.
        animatorSet.setDuration(200);
    }

    public void start() {
        // Calls while the set is already running and not paused do nothing, so it is not
        // restarted.
        if (!animatorSet.isStarted() || animatorSet.isPaused()) {
            view.setVisibility(View.VISIBLE);
            animatorSet.start();
        }
    }

    public void cancel() {
        if (animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }
}
