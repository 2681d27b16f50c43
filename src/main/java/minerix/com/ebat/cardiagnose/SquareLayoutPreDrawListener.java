/*
 * Makes the two circle views of CarDetectionFragment square, once, before the first draw, with
 * both taking circleOne's measured width as their width and height.
 */
package minerix.com.ebat.cardiagnose;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class SquareLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final CarDetectionFragment fragment;

    SquareLayoutPreDrawListener(CarDetectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        fragment.circleOne.getViewTreeObserver().removeOnPreDrawListener(this);
        int width = fragment.circleOne.getWidth();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fragment.circleOne
                .getLayoutParams();
        // Only the size is overridden on the copied params; circleTwo also takes circleOne's
        // width, so a 300px-wide circleOne leaves both views at 300 by 300.
        RelativeLayout.LayoutParams newLp = new RelativeLayout.LayoutParams(lp);
        newLp.width = width;
        newLp.height = width;
        fragment.circleOne.setLayoutParams(newLp);
        lp = (RelativeLayout.LayoutParams) fragment.circleTwo
                .getLayoutParams();
        newLp = new RelativeLayout.LayoutParams(lp);
        newLp.width = width;
        newLp.height = width;
        fragment.circleTwo.setLayoutParams(newLp);
        // Returning false skips this draw so the new sizes are laid out first.
        return false;
    }
}
