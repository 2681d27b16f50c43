/*
 * Shows one page of text, either as plain scrolling text or as a URL loaded in a WebView, styled
 * by the static TextPageConfig that callers set through setConfig before launch. attachBaseContext
 * reads that config first to choose the locale. onCreate then applies the theme, calls the
 * onConfigReady hook, inflates the layout and runs setup. setup must find the title bar before the
 * status bar and content steps, because both use its views. finish and onBackPressed clear the
 * shared config, so the next launch starts from whatever setConfig supplies.
 */
package com.valratix.lib.minerix.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.valratix.lib.R;
import com.valratix.lib.titlebar.TextPageConfig;
import com.valratix.lib.titlebar.TitleBar;
import com.valratix.lib.utils.DrawableUtils;
import com.valratix.lib.utils.StatusBarUtils;
import com.valratix.lib.utils.log.debug.DebugLogger;
import com.valratix.lib.utils.html.LocaleAssetUtils;

import java.util.Locale;

/**
 * 用于展示文本的Activity，会自动根据规则设置状态栏样式
 */
public class CommonTextActivity extends Activity {
    /**
     * Shared by every instance and read across several lifecycle steps; null means built-in
     * defaults, and loadContent then shows nothing.
     */
    public static TextPageConfig config;
    public static final int primaryColor = Color.parseColor("#1C8CF2");
    protected WebView webView;
    protected TextView contentText;
    protected View mainContent;
    protected TitleBar titleBar;

    @Keep
    public static void setConfig(TextPageConfig config) {
        CommonTextActivity.config = config;
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.activity_common_text;
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale comes from the first source that applies: skip when a subclass says so, then
        // the config's locale, then the application's current locale.
        if (shouldSkipLocale()) {
            super.attachBaseContext(newBase);
            return;
        }
        if (CommonTextActivity.config != null && CommonTextActivity.config.locale != null) {
            super.attachBaseContext(wrapLocale(newBase, CommonTextActivity.config.locale));
            return;
        }
        Context applicationContext = newBase.getApplicationContext();
        Locale appLocale = applicationContext.getResources().getConfiguration().locale;
        super.attachBaseContext(wrapLocale(newBase, appLocale));

    }


    protected void setup() {
        setupTitleBar();
        setupStatusBar();
        setupContentViews();
        loadContent();

    }

    protected void setupStatusBar() {
        // The status bar is styled only on KitKat and later, and only when there is no config or
        // the config leaves statusBarEnabled on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (CommonTextActivity.config == null || CommonTextActivity.config.statusBarEnabled)) {
            ViewGroup content = findViewById(android.R.id.content);
            // Turning off fitsSystemWindows on the root layout lets it extend under the status
            // bar.
            content.getChildAt(0).setFitsSystemWindows(false);
            int backgroundColor = config == null ? primaryColor : config.backgroundColor;
            StatusBarUtils.fitStatusBarView(titleBar.statusBarView);
            // An explicit lightStatusBar value wins over the automatic guess. With no config,
            // neither branch runs and the status bar text style is left as it is.
            if (CommonTextActivity.config != null && CommonTextActivity.config.lightStatusBar != null) {
                StatusBarUtils.setLightStatusBar(this, CommonTextActivity.config.lightStatusBar);
            } else if (CommonTextActivity.config != null && CommonTextActivity.config.autoLightStatusBar) {
                int red = (backgroundColor >> 16) & 0xFF;
                int green = (backgroundColor >> 8) & 0xFF;
                int blue = (backgroundColor >> 0) & 0xFF;
                //Make a luminance base color
                double lum = 0.2126 * red + 0.7152 * green + 0.0722 * blue;
                // Example: the default 0x1C8CF2 gives red 28, green 140 and blue 242, so lum ≈
                // 5.95 + 100.13 + 17.47 = 123.55, below 137, which keeps light icons. White gives
                // 255, which switches to dark icons.
                StatusBarUtils.setLightStatusBar(this, lum >= 137);
            }

        }
    }


    protected void setupTheme() {
        setTheme(R.style.NoTitleTheme);
    }

    protected void setupTitleBar() {
        // A titleRes of -1 is the "no title" marker, so the title text keeps its layout value.
        if (CommonTextActivity.config == null || CommonTextActivity.config.titleRes == -1) {
            titleBar = TitleBar.forActivity(this);
        } else {
            titleBar = TitleBar.forActivityWithTitleRes(this, CommonTextActivity.config.titleRes);
        }
    }

    protected void setupContentViews() {
        // Clearing both elevation and translationZ is needed to fully drop the title bar shadow on
        // Lollipop and later.
        if (config != null && !config.elevationEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titleBar.titleBarView.setElevation(0f);
            titleBar.titleBarView.setTranslationZ(0);
        }
        webView = findViewById(R.id.webView);
        contentText = findViewById(R.id.tvContent);
        mainContent = findViewById(R.id.mainContent);
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = webView.getSettings();
        // Cache-only mode and JavaScript apply to whatever URL loadContent later hands to this
        // WebView.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptEnabled(true);
        //根据配置设置主题色和icon
        if (CommonTextActivity.config != null) {
            titleBar.titleText.setTextColor(config.titleColor);
            titleBar.leftIcon.setImageResource(CommonTextActivity.config.backIconRes);
            // Both -1 and 0 count as "no background resource", and the solid backgroundColor is
            // used instead.
            if (CommonTextActivity.config.backgroundRes != -1 && CommonTextActivity.config.backgroundRes != 0) {
                titleBar.titleBarView.setBackgroundResource(CommonTextActivity.config.backgroundRes);
            } else {
                titleBar.titleBarView.setBackgroundColor(config.backgroundColor);
            }

            contentText.setTextColor(CommonTextActivity.config.textColor);
            mainContent.setBackgroundColor(CommonTextActivity.config.contentBackgroundColor);
            if (CommonTextActivity.config.iconTint != null) {
                // The tint is applied to the drawable already set from backIconRes above, so it
                // must run after setImageResource.
                titleBar.leftIcon.setImageDrawable(DrawableUtils.tintDrawable(titleBar.leftIcon.getDrawable(), CommonTextActivity.config.iconTint));
            }
        }


    }


    @Override
    public void finish() {
        // Clearing the static config here and in onBackPressed stops a later launch from reusing
        // this page's settings.
        config = null;
        super.finish();
    }

    /**
     * 展示内容
     */
    protected void loadContent() {
        // Without a config there is nothing to show, and both views keep their layout state.
        if (config == null) {
            return;
        }
        CharSequence content = config.content;
        if (TextUtils.isEmpty(content)) {
            DebugLogger.log(">>>>>>>>>>>>" + getResources().getConfiguration().locale);
            // Inline content wins; only when it is null or empty does the page fall back to a
            // localized asset from languageDir and assetPath.
            content = LocaleAssetUtils.getLocalizedAsset(this, config.languageDir, config.assetPath);
        }
        if (content == null) return;
        if (CommonTextActivity.config.isUrl) {
            contentText.setVisibility(View.GONE);
            // The text color is turned into six hex digits for the HTML client. Example:
            // 0xFF333333 gives "ff333333", which is cut to "333333". A value of 0xFF gives "ff",
            // which is padded to "0000ff".
            String textColorStr = Integer.toHexString(config.textColor);
            int length = textColorStr.length();
            if (length > 6) {
                //颜色值超过6位说明带有透明度，只取后六位颜色值
                textColorStr = textColorStr.substring(length - 6, length);
            } else if (length < 6) {
                //补零
                for (int i = 0; i < 6 - length; i++) {
                    textColorStr = "0" + textColorStr;
                }
            }
            webView.setWebViewClient(new HtmlWebViewClient(this, textColorStr));
            webView.loadUrl(content.toString());
        } else {
            webView.setVisibility(View.GONE);
            contentText.setText(content);
        }
    }

    @Override
    public void onBackPressed() {
        config = null;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setupTheme();
        // Subclasses can react to the config before the activity is created; the config passed in
        // may be null.
        onConfigReady(savedInstanceState, config);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setup();
    }


    protected void onConfigReady(@Nullable Bundle savedInstanceState, TextPageConfig config) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Returns the context unchanged if either argument is null. On N and later, a non-application
     * context gets a configuration context. The locale is then applied, and on N and later a fresh
     * context is built from the updated configuration, so that the returned context carries the
     * new locale. Any exception leaves the last target in place.
     */
    protected Context wrapLocale(Context context, Locale locale) {
        if (context == null || locale == null) return context;
        Context targetContext = null;
        DebugLogger.init();
        Configuration configuration = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null && applicationContext != context) {
                targetContext = context.createConfigurationContext(configuration);
            }
        }
        if (targetContext == null) {
            targetContext = context;
        }
        try {
            applyLocale(targetContext, configuration, locale);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                targetContext = context.createConfigurationContext(configuration);
                applyLocale(targetContext, configuration, locale);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return targetContext;
    }


    /**
     * Mutates the passed Configuration in place and sets the process-wide default Locale, and the
     * default LocaleList on N and later. The change therefore reaches beyond this activity.
     */
    private static void applyLocale(Context context, Configuration configuration, Locale locale) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        try {
            configuration.locale = locale;
            java.util.Locale.setDefault(locale);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            configuration.setLocales(localeList);
            LocaleList.setDefault(localeList);
        }
        resources.updateConfiguration(configuration, displayMetrics);
    }

    /**
     * Subclasses return true to attach the base context without any locale change.
     */
    protected boolean shouldSkipLocale() {
        return false;
    }
}
