/*
 * Shows a view, slides it up to 56 dp above its layout position in 100 ms, then runs a 1400 ms
 * 0-to-1 value animator with no target; the listener is attached to the whole set.
 */
package minerix.com.ebat.ui.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;

public class ProgressIndicator {

    public void start(View view) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator objA = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -ConvertUtils.dp2px(56.0F));
        objA.setDuration(100);
        AnimatorSet set = new AnimatorSet();
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1.0f).setDuration(1400);
        set.play(objA).before(va);
        set.addListener(new ProgressIndicatorListener(this, view));
        set.start();
    }
}
