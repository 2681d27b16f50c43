/*
 * One-shot pre-draw hook. It removes itself, then calls updateBottomHeight once sizes are known,
 * and returns true so the frame still draws.
 */
package minerix.com.ebat.fragment.web;

import android.view.ViewTreeObserver;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final HomeListFragment outer;

    PreDrawListener(HomeListFragment outer) {
        this.outer = outer;
    }
    @Override
    public boolean onPreDraw() {
        this.outer.rootView.getViewTreeObserver().removeOnPreDrawListener(this);
        this.outer.updateBottomHeight();
        return true;
    }

}
