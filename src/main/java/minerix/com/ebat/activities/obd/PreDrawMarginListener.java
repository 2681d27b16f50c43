/*
 * Sets the label's right margin to its laid-out width plus 5 just before its first draw, e.g.
 * width 120 gives margin 125. It removes itself and returns false to skip that frame, so the new
 * layout draws without this listener running again.
 */
package minerix.com.ebat.activities.obd;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

class PreDrawMarginListener implements ViewTreeObserver.OnPreDrawListener {

    final InstrumentMenuActivity activity;

    final TextView view;

    PreDrawMarginListener(InstrumentMenuActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.rightMargin = view.getWidth() + 5;
        view.setLayoutParams(params);
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        return false;
    }
}
