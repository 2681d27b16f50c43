package minerix.com.ebat.web;

import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Hands a scanned code to the page: its onScanResult(code, baseUrl) function is called.
 */
public class ScanResultBridge {

    public static void send(WebView webView, String code, String baseUrl) {
        if (webView == null || code == null) {
            return;
        }
        webView.loadUrl("javascript:onScanResult(" + JSONObject.quote(code) + "," + JSONObject.quote(String.valueOf(baseUrl)) + ")");
    }
}
