/*
 * Turns each frame of a pressure animation into text on one TextView: a unitType equal to
 * ModeSwitcher.STATE_IDLE gets one decimal through NumberFormatter, and any other unit gets a
 * truncated whole number.
 */
package minerix.com.ebat.setting;

import android.animation.ValueAnimator;
import android.widget.TextView;

import minerix.com.ebat.interfaces.ModeSwitcher;
import minerix.com.ebat.utils.NumberFormatter;

class TyreValueAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final AbstractTyreFragment owner;
    final int unitType;
    final TextView valueView;

    TyreValueAnimatorListener(AbstractTyreFragment owner, int unitType, TextView valueView) {
        this.owner = owner;
        this.unitType = unitType;
        this.valueView = valueView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is boxed, so this cast expects a float animator.
        final float currentAnimatedValue = ((Float) animation.getAnimatedValue()).floatValue();

        // 设定文本值
        // 保留一位小数
        if (this.unitType == ModeSwitcher.STATE_IDLE) {
            this.valueView.setText(NumberFormatter.formatFloat(currentAnimatedValue, 1));
        } else {
            // The cast drops the fraction, so 34.8 shows as 34.
            this.valueView.setText("" + (int) currentAnimatedValue);
        }
    }
}
