/*
 * One-shot pre-draw hook on the instrument container. Before the first draw, it sets each of the
 * six panels' heights from the container's measured height, with an 8 dp bottom gap on all but the
 * last panel.
 */
package minerix.com.ebat.fragment.web;

import android.view.View;
import android.view.ViewTreeObserver;

class PreDrawLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    private final InstrumentFragment fragment;
    private final View view;

    PreDrawLayoutListener(InstrumentFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first so that the layout changes below do not trigger it
        // again.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        fragment.layoutPanel(view, fragment.panel1, 8);
        fragment.layoutPanel(view, fragment.panel2, 8);
        fragment.layoutPanel(view, fragment.panel3, 8);
        fragment.layoutPanel(view, fragment.panel4, 8);
        fragment.layoutPanel(view, fragment.panel5, 8);
        fragment.layoutPanel(view, fragment.panel6, 0);

        // Returning false cancels this draw pass, so the next pass uses the new panel sizes.
        return false;
    }
}
