/*
 * On each repeat of the owner's path animation, sets the view's background to a random one of the
 * owner's images; nextInt(3) yields 0 to 2, matching the three-entry array.
 */
package minerix.com.ebat.ui.animation;

import android.animation.Animator;

class RepeatListener implements Animator.AnimatorListener {
    final RepeatTouchBase owner;

    RepeatListener(RepeatTouchBase repeatTouchBase) {
        this.owner = repeatTouchBase;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        int i = owner.random.nextInt(3);
        owner.view.setBackgroundResource(owner.images[i]);
    }
}
