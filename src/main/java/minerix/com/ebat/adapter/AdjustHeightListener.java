/*
 * Sizes targetView once, just before it is drawn, to an equal share of anchorView's height after
 * taking 8dp per divider, then marks it with the aredy_adjust_hight tag.
 */
package minerix.com.ebat.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.blankj.utilcode.util.ConvertUtils;

import minerix.com.ebat.R;

final class AdjustHeightListener implements ViewTreeObserver.OnPreDrawListener {
    final View targetView;
    final View anchorView;
    final int dividerCount;
    final int rowCount;

    AdjustHeightListener(View targetView, View anchorView, int dividerCount, int rowCount) {
        this.targetView = targetView;
        this.anchorView = anchorView;
        this.dividerCount = dividerCount;
        this.rowCount = rowCount;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first so the resize runs only once, and it must have been
        // added to targetView's observer for this call to remove it.
        targetView.getViewTreeObserver().removeOnPreDrawListener(this);
        if(anchorView != null) {
            // This is integer division, so rowCount must not be zero. For example, an anchor of
            // 1000px with 8dp = 24px, 3 dividers and 4 rows gives (1000 - 72) / 4 = 232.
            int itemHeight = (anchorView.getHeight()
                    - ConvertUtils.dp2px(8f) *  dividerCount ) / rowCount;
            ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
            layoutParams.height = itemHeight;
            targetView.setLayoutParams(layoutParams);
            targetView.setTag(R.id.aredy_adjust_hight , true);
        }
        // Returning false cancels this draw so the next pass uses the new height. With a null
        // anchor it still cancels once, and nothing is resized.
        return false;
    }
}
