/*
 * Pixel sizing helpers that scale design sizes to the screen and split a parent's measured height
 * among child views with dp gaps.
 */
package minerix.com.ebat.ui.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;

public class LayoutSizer {
    public static void setHeightFromParent(View parentView, View childView) {
        applyHeight(parentView, childView, 6, 8.0f);
    }

    // Scales a design size against the screen height.
    public static int scaleHeight(float height) {
        // Design units are doubled against a 1280 reference, so 64 on a 1920 px tall screen gives
        // 64 * 2 / 1280 * 1920 = 192 px.
        return (int) ((height * 2.0f / 1280.0f) * ScreenUtils.getScreenHeight());
    }

    // Scales a design size against the screen width.
    public static int scaleWidth(float width) {
        // The same scaling against a 720 reference: 36 on a 1080 px wide screen gives 108 px.
        return (int) ((width * 2.0f / 720.0f) * ScreenUtils.getScreenWidth());
    }

    /**
     * Reads the parent's laid-out height, which is 0 before layout, so call it after the parent
     * has been measured.
     */
    public static void applyHeight(View parentView, View childView, int weight, float space) {
        ViewGroup.LayoutParams params = childView.getLayoutParams();
        int parentHeight = parentView.getHeight();
        params.height = calcItemHeight(parentHeight, weight, space, 1);
        childView.setLayoutParams(params);
    }

    public static int calcItemHeight(int parentHeight, int weight, float space, int offset) {
        // Removes weight-1 gaps of space dp, divides by weight and subtracts offset. For example,
        // parent 600 px, weight 6 and 8 dp at density 2 give (600 - 80) / 6 - 1 = 85.
        return (parentHeight - ConvertUtils.dp2px(space * (weight - 1))) / weight - offset;
    }

    public static void distributeHeight(View parentView, View[] children, int space) {
        distributeChildHeights(parentView.getHeight(), children, space);
    }

    /**
     * Every child gets the same height, (parentHeight minus all gaps) / count, and all but the
     * last get a space-dp bottom margin. Children must have LinearLayout params, and an empty
     * array throws on the last-child access.
     */
    public static void distributeChildHeights(int parentHeight, View[] children, int space) {
        int offset = ConvertUtils.dp2px(space * (children.length - 1));
        for (int i = 0; i < children.length - 1; ++i) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) children[i].getLayoutParams();
            layoutParams.height = (parentHeight - offset) / children.length;
            layoutParams.bottomMargin = ConvertUtils.dp2px(space);
            children[i].setLayoutParams(layoutParams);
        }

        View lastChild = children[children.length - 1];
        LinearLayout.LayoutParams lastLayoutParams = (LinearLayout.LayoutParams) lastChild.getLayoutParams();
        lastLayoutParams.height = (parentHeight - offset) / children.length;
        lastLayoutParams.bottomMargin = ConvertUtils.dp2px(0f);
        lastChild.setLayoutParams(lastLayoutParams);
    }
}
