/*
 * Four fixed colour ints, each parsed once from a hex string when the interface is initialised.
 */
package minerix.com.commonmodule.b;

import android.graphics.Color;

/**
 * App主题颜色
 */
public interface ThemeColors {

    int colorGreen = Color.parseColor("#99ff00");
    int colorBlue = Color.parseColor("#00B1FF");
    int colorOrange = Color.parseColor("#F39800");
    int colorRed = Color.parseColor("#E60012");
}
