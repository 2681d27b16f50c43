// Stand-in for com.zhy:autolayout (not served): the screen/design size configuration that
// AutoUtils scales pixel values with. Members the app calls only.
package com.zhy.autolayout.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AutoLayoutConifg {
    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();
    private boolean useDeviceSize;
    private int screenWidth, screenHeight;
    private int designWidth, designHeight;

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    /**
     * Measures the whole display (with the system bars) instead of the app's area.
     */
    public AutoLayoutConifg useDeviceSize() {
        useDeviceSize = true;
        return this;
    }

    /**
     * Reads the design size from the manifest meta-data design_width / design_height and measures
     * the screen.
     */
    public void init(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        if (useDeviceSize) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
        } else {
            dm = context.getResources().getDisplayMetrics();
        }
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                designWidth = info.metaData.getInt("design_width");
                designHeight = info.metaData.getInt("design_height");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public int getScreenWidth() {
        return screenWidth > 0 ? screenWidth : Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return screenHeight > 0 ? screenHeight : Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Without a design size the screen itself is the design, so values stay as they are.
     */
    public int getDesignWidth() {
        return designWidth > 0 ? designWidth : getScreenWidth();
    }

    public int getDesignHeight() {
        return designHeight > 0 ? designHeight : getScreenHeight();
    }
}
