/*
 * Starts and stops endless spinning of a view, storing the animator in the view's tag so that
 * stopRotation can find it later.
 */
package minerix.com.ebat.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class RotationAnimUtils {

    /**
     * 开始旋转（无旋转角度）
     */
    public static ObjectAnimator startRotation(View view) {
        ObjectAnimator animator = null;
        if (view != null) {
            // One full turn every 2000 ms with a linear interpolator and restart mode gives a
            // constant spin with no easing at each loop.
            animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).setDuration(2000);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.start();
            // This replaces any tag the view already had, and stopRotation acts only when the tag
            // is an ObjectAnimator.
            view.setTag(animator);
        }
        return animator;
    }

    /**
     * 停止旋转
     */
    public static void stopRotation(View view) {
        if (view != null) {
            Object animatorObj = view.getTag();
            if (animatorObj instanceof ObjectAnimator) {
                ObjectAnimator animator = (ObjectAnimator) animatorObj;
                animator.cancel();
                // Cancel leaves the view at whatever angle it had reached, so the angle is reset
                // to upright.
                view.setRotation(0f);
            }
        }
    }
}
