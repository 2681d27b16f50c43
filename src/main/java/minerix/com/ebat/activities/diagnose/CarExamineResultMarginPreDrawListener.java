/*
 * Adds 36 dp to the bottom margin of the examine result screen's bottom panel, once, just before
 * the next draw after this listener is registered.
 */
package minerix.com.ebat.activities.diagnose;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class CarExamineResultMarginPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final CarExamineResultActivity activity;

    CarExamineResultMarginPreDrawListener(CarExamineResultActivity _acivity) {
        this.activity = _acivity;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first makes the margin grow only once; if it stayed registered, every
        // draw pass would add another 36 dp.
        activity.bottomPanel.getViewTreeObserver().removeOnPreDrawListener(this);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) activity.bottomPanel.getLayoutParams();
        layoutParams.bottomMargin += com.blankj.utilcode.util.ConvertUtils.dp2px(36.0F);
        activity.bottomPanel.setLayoutParams(layoutParams);
        // Returning false cancels the current draw pass, so the frame is drawn again with the new
        // margin.
        return false;
    }
}
