/*
 * Supplies RepeatTouchBase's path end from its startPosition. The target and start offset go
 * straight to the base class, and the activity is only stored.
 */
package minerix.com.ebat.test;

import android.view.View;

import minerix.com.ebat.ui.animation.RepeatTouchBase;

/**
 * Left-side variant of RepeatTouchBase, running to startPosition.
 */
class LeftTreeAnimator extends RepeatTouchBase {

    final TestCarAnimateActivity activity;

    LeftTreeAnimator(TestCarAnimateActivity activity, View target, long startOffset) {
        super(target, startOffset);
        this.activity = activity;
    }

    @Override
    protected int[] getPathEnd() {
        return startPosition();
    }
}
