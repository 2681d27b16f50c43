/*
 * One-shot pre-draw hook that caps a view's height at three quarters of the screen height before
 * it is first drawn.
 */
package minerix.com.ebat.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

class MaxHeightPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final TextListDialogHelper owner;
    final View view;

    MaxHeightPreDrawListener(TextListDialogHelper owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first makes this run only once; the relayout caused by setLayoutParams
        // does not trigger it again.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        WindowManager wm = (WindowManager) owner.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // On a 1920 px tall screen the cap is 1440 px; shorter views are left as they are.
        if (view.getHeight() > dm.heightPixels * 3 / 4) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = dm.heightPixels * 3 / 4;
            view.setLayoutParams(params);
        }
        // Returning false cancels this frame so the next one is drawn with the new height; this
        // happens even when the height was not changed.
        return false;
    }
}
