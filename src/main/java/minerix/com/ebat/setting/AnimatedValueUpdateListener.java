/*
 * Writes each animation frame's value into a text view: when the panel's unitBarId is R.id.unitBar
 * it shows one decimal via NumberFormatter, otherwise the value cut to an int, so 2.67 shows as
 * "2".
 */
package minerix.com.ebat.setting;

import android.animation.ValueAnimator;
import android.widget.TextView;

import minerix.com.ebat.R;
import minerix.com.ebat.utils.NumberFormatter;

class AnimatedValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        final TextView valueText;
        final TirePressureFragment panel;

        AnimatedValueUpdateListener(TirePressureFragment panel, TextView valueText) {
            this.panel = panel;
            this.valueText = valueText;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float animatedValue = (float) animation.getAnimatedValue();
            // The unit is read on every frame, so switching units during an animation changes the
            // format at once.
            if (panel.unitBarId == R.id.unitBar) {
                valueText.setText(NumberFormatter.formatFloat(animatedValue, 1));
            } else {
                valueText.setText(((int) animatedValue) + "");
            }
        }
    }
