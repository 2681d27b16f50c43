/*
 * Runs once before the first draw to place the second top-bar text to the left of the first: its
 * right margin becomes the first text's measured width plus 3dp.
 */
package minerix.com.ebat.cardiagnose;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.blankj.utilcode.util.ConvertUtils;

import minerix.com.ebat.R;

class MarginAdjustPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final CarExamineStartFragment fragment;

    MarginAdjustPreDrawListener(CarExamineStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first makes this run only once; returning false cancels the current draw
        // so the new margin is laid out before anything is drawn.
        fragment.topRightText.getViewTreeObserver().removeOnPreDrawListener(this);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) fragment.topRightText
                .getLayoutParams();
        lp.rightMargin = fragment.findViewById(R.id.top_tv_right).getWidth() + ConvertUtils.dp2px(3.0F);
        fragment.topRightText.setLayoutParams(lp);
        return false;
    }
}
