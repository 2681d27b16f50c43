// Stand-in for com.zhy:autolayout (not served): scales a pixel value of the design to the screen.
// Members the app calls only.
package com.zhy.autolayout.utils;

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
}
