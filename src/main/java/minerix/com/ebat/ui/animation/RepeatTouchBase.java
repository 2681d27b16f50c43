/*
 * Loops an animation on one view: it moves in a straight line from its resting spot to a
 * subclass-given point while scaling up from 0, after an initial delay. The three animators are
 * built in the constructor and played together in one AnimatorSet, and RepeatListener swaps the
 * background on each repeat.
 */
package minerix.com.ebat.ui.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.os.Build;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.Random;

import minerix.com.ebat.R;

public abstract class RepeatTouchBase {
    int[] images = new int[]{R.drawable.tree, R.drawable.tree1, R.drawable.tree2};
    final Random random;
    View view;
    private ObjectAnimator translateAnimator;
    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;
    private long delay;
    private AnimatorSet animatorSet;

    /**
     * initAnimators runs here, so getPathEnd is called before any subclass field initializer or
     * constructor body has run.
     */
    public RepeatTouchBase(View view, long delay) {
        this.view = view;
        this.delay = delay;
        this.random = new Random();
        initAnimators();
    }

    private void initAnimators() {
        // API 21及以上才能使用带Path的ObjectAnimator.ofFloat
        if (Build.VERSION.SDK_INT >= 21) {
            // A new Path starts at (0, 0), so the view travels from zero translation to the
            // returned x, y in pixels.
            Path path = new Path();
            int[] positions = this.getPathEnd();
            path.lineTo(positions[0], positions[1]);

            this.translateAnimator = ObjectAnimator.ofFloat(this.view, View.TRANSLATION_X, View.TRANSLATION_Y, path);
            this.scaleXAnimator = ObjectAnimator.ofFloat(this.view, View.SCALE_X, 0.0F, 1.0F);
            this.scaleYAnimator = ObjectAnimator.ofFloat(this.view, View.SCALE_Y, 0.0F, 1.0F);

            this.translateAnimator.setRepeatCount(-1);
            this.scaleXAnimator.setRepeatCount(-1);
            this.scaleYAnimator.setRepeatCount(-1);

            this.translateAnimator.setDuration(2000L);
            this.scaleXAnimator.setDuration(2000L);
            this.scaleYAnimator.setDuration(2000L);
            this.animatorSet = new AnimatorSet();
            // Each child lasts 2000 ms and repeats without end; after(delay) holds the set's start
            // back by delay ms.
            this.animatorSet.play(this.translateAnimator).with(this.scaleXAnimator).with(this.scaleYAnimator).after(this.delay);
            this.translateAnimator.addListener(new RepeatListener(this));
        }
    }

    public void endAnimators() {
        this.translateAnimator.end();
        this.scaleXAnimator.end();
        this.scaleYAnimator.end();
    }

    public void start() {
        if (!this.animatorSet.isStarted() || this.animatorSet.isPaused()) {
            this.view.setVisibility(View.VISIBLE);
            this.animatorSet.start();
        }

    }

    protected int[] startPosition() {
        // Y is (screen height - 2 x 15 dp) / 2; example: 1920 px high at 3 px per dp gives (1920 -
        // 90) / 2 = 915. X is -185 dp here and 190 dp in endPosition.
        int width = ScreenUtils.getScreenHeight();
        return new int[]{-ConvertUtils.dp2px(185.0F), (width - ConvertUtils.dp2px(15.0F) * 2) / 2};
    }

    protected int[] endPosition() {
        int width = ScreenUtils.getScreenHeight();
        return new int[]{ConvertUtils.dp2px(190.0F), (width - ConvertUtils.dp2px(15.0F) * 2) / 2};
    }

    /**
     * Must return at least two ints, x then y.
     */
    protected abstract int[] getPathEnd();
}
