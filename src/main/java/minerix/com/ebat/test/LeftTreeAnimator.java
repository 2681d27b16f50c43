package minerix.com.ebat.test;

import android.view.View;

import minerix.com.ebat.ui.animation.RepeatTouchBase;

/**
 * Left-side variant of RepeatTouchBase, using the left frame angle set.
 */
class LeftTreeAnimator extends RepeatTouchBase {

    final TestCarAnimateActivity activity;

    LeftTreeAnimator(TestCarAnimateActivity activity, View target, long startOffset) {
        super(target, startOffset);
        this.activity = activity;
    }

    @Override
    protected int[] getFrameAngles() {
        return getLeftFrameAngles();
    }
}
