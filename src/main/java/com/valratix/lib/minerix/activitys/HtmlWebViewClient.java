package com.valratix.lib.minerix.activitys;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Gives a loaded page the configured text colour (six hex digits, no '#').
 */
class HtmlWebViewClient extends WebViewClient {
    final Activity activity;
    final String textColor;

    HtmlWebViewClient(Activity activity, String textColor) {
        this.activity = activity;
        this.textColor = textColor;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.loadUrl("javascript:document.body.style.color='#" + textColor + "';");
    }
}
