/*
 * One-shot pre-draw hook that unregisters itself, reads the measured heights of the layout and the
 * text view, and cancels that frame's draw.
 */
package minerix.com.ebat.test;

import android.view.View;
import android.view.ViewTreeObserver;

class AutoTextPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final TestAutoTextViewActivity activity;
    final View layoutView;
    final View textView;

    AutoTextPreDrawListener(TestAutoTextViewActivity activity, View layoutView, View textView) {
        this.activity = activity;
        this.layoutView = layoutView;
        this.textView = textView;
    }

    @Override
    public boolean onPreDraw() {
        layoutView.getViewTreeObserver().removeOnPreDrawListener(this);
        int height1 = layoutView.getHeight();
        int height2 = textView.getHeight();
        // Returning false cancels the current drawing pass; later frames draw normally because the
        // listener is already removed.
        return false;
    }
}
