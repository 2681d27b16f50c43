// Stand-in for com.zhy:autolayout (not served): scales a pixel value of the design to the screen.
// Members the app calls only.
package com.zhy.autolayout.utils;

import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.config.AutoLayoutConifg;

public class AutoUtils {
    public static int getPercentWidthSize(int val) {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        return (int) ((long) val * config.getScreenWidth() / config.getDesignWidth());
    }

    public static int getPercentHeightSize(int val) {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        return (int) ((long) val * config.getScreenHeight() / config.getDesignHeight());
    }

    /**
     * Scales the view's fixed width and height, given in design pixels, to the screen.
     */
    public static void autoSize(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        if (params.width > 0) {
            params.width = getPercentWidthSize(params.width);
        }
        if (params.height > 0) {
            params.height = getPercentHeightSize(params.height);
        }
        view.setLayoutParams(params);
    }
}
