/*
 * One-shot pre-draw hook that passes the V1 layout root, its item rows and 8 to
 * LayoutSizer.distributeHeight.
 */
package minerix.com.ebat.score;

import android.view.View;
import android.view.ViewTreeObserver;

import minerix.com.ebat.ui.helper.LayoutSizer;

class ShowOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ScoreV1Controller owner;
    final View view;

    ShowOnPreDrawListener(ScoreV1Controller owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        LayoutSizer.distributeHeight(view, owner.itemViews, 8);
        // It removes itself first, so it runs only once; returning false cancels this drawing
        // pass, so the layout is drawn on a later pass.
        return false;
    }
}
