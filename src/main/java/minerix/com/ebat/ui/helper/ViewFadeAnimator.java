/*
 * Fades the view from opaque to transparent while moving it along Y by distance pixels, both over
 * getDuration's 1000 ms. The animators leave the view at alpha 0 and at that offset afterwards.
 */
package minerix.com.ebat.ui.helper;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ViewFadeAnimator {
    public static void fadeOutAndSlide(View target, float distance) {
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(target, View.ALPHA, 1.0f, 0.0f);
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, 0f, distance);

        AnimatorSet set = new AnimatorSet();
        set.play(fadeAnimator).with(slideAnimator);
        set.setDuration(getDuration());
        set.start();
    }

    public static long getDuration() {
        return 1000L;
    }
}
