/*
 * Loads fonts/nexa_bold.otf from the app assets and applies it to a TextView; a null view is
 * ignored.
 */
package minerix.com.ebat.utils;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Description : android TextView设置字体（otf）
 */

public class FontUtils {

    public static void setNexaBoldFont(TextView textView) {
        if (null != textView) {
            // A new Typeface is created from the assets on every call.
            Typeface typeface = Typeface.createFromAsset(textView.getContext().getAssets(), "fonts/nexa_bold.otf");
            textView.setTypeface(typeface);
        }
    }
}
