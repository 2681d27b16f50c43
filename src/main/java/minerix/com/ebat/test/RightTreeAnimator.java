/*
 * Mirror of the left animator that ends its path at endPosition. TestCarAnimateActivity creates it
 * with a start offset of 1000, against 0 for the left one.
 */
package minerix.com.ebat.test;

import android.view.View;

import minerix.com.ebat.ui.animation.RepeatTouchBase;

/**
 * Right-side variant of RepeatTouchBase, running to endPosition.
 */
class RightTreeAnimator extends RepeatTouchBase {

    final TestCarAnimateActivity activity;

    RightTreeAnimator(TestCarAnimateActivity activity, View target, long startOffset) {
        super(target, startOffset);
        this.activity = activity;
    }

    @Override
    protected int[] getPathEnd() {
        return endPosition();
    }
}
