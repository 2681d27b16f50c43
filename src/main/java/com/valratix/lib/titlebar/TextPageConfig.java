/*
 * Describes one text page for CommonTextActivity: title, colors, status bar behavior, back icon
 * and the content source. Content is either an inline string or an asset path with a language
 * folder. createPolicy and createAgreement preset URL pages backed by HTML assets, turning off
 * status bar styling below Android M.
 */
package com.valratix.lib.titlebar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;

import com.valratix.lib.R;
import com.valratix.lib.minerix.activitys.CommonTextActivity;

import java.util.Locale;

public class TextPageConfig {
    /**
     * -1 means no title resource; CommonTextActivity then keeps the layout's title text.
     */
    public int titleRes = -1;
    public int titleColor = Color.WHITE;
    public int backgroundColor = CommonTextActivity.primaryColor;

    /**
     * Both -1 and 0 leave the title bar on backgroundColor instead of a resource.
     */
    public int backgroundRes = -1;
    public boolean statusBarEnabled = true;
    public boolean autoLightStatusBar = true;
    public int backIconRes = R.drawable.nav_back_white;
    public Integer iconTint;
    public int textColor = Color.parseColor("#333333");
    public int contentBackgroundColor = Color.WHITE;
    public boolean elevationEnabled = true;
    public boolean isUrl;
    public String content;
    /**
     * null lets autoLightStatusBar decide from backgroundColor luminance; a non-null value forces
     * the choice.
     */
    public Boolean lightStatusBar;
    public Class<? extends Activity> activityClass;
    public String assetPath;
    /**
     * Folder used with assetPath to find a localized copy of the page when content is empty.
     */
    public String languageDir = "multi_language";
    public Locale locale;


    public static TextPageConfig createPolicy() {
        TextPageConfig config = new TextPageConfig();
        config.titleRes = R.string.strPolicy;
        config.isUrl = true;
        config.activityClass = CommonTextActivity.class;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            config.statusBarEnabled = false;
        }
        config.assetPath = "policy.html";
        return config;
    }

    public static TextPageConfig createAgreement() {
        TextPageConfig config = new TextPageConfig();
        config.titleRes = R.string.strAgreement;
        config.isUrl = true;
        config.activityClass = CommonTextActivity.class;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            config.statusBarEnabled = false;
        }
        config.assetPath = "license.html";
        return config;
    }
}
