package minerix.com.ebat.activities;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.blankj.utilcode.util.ScreenUtils;

import minerix.com.ebat.ui.helper.LayoutSizer;

class ScoreDialogSizeListener implements ViewTreeObserver.OnPreDrawListener {
    final ScoreDialogVActivity activity;

    ScoreDialogSizeListener(ScoreDialogVActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Removes itself so sizing runs once. Returning false skips this frame so the new size
        // applies. Example: ScreenUtils.getScreenHeight() of 2000 gives a height of 1575.
        activity.rootView.getViewTreeObserver().removeOnPreDrawListener(this);
        ViewGroup.LayoutParams rootViewParam = activity.rootView.getLayoutParams();
        rootViewParam.width = (int) (ScreenUtils.getScreenWidth() * 0.747);
        int contentHeight = rootViewParam.height = (int) (ScreenUtils.getScreenHeight() * 0.7875);
        activity.rootView.setLayoutParams(rootViewParam);
        LayoutSizer.distributeChildHeights(contentHeight, activity.itemViews, 8);
        return false;
    }
}
