package minerix.com.ebat.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import minerix.com.ebat.activities.qrcode.ScanActivity;
import minerix.com.ebat.activities.web.WebActivity;

/**
 * The calls a page can make through the "AppApi" object (see InjectedChromeClient).
 */
public class AppApiBridge {

    /**
     * Opens the QR scan (request 111); the result goes back to the page through ScanResultBridge.
     */
    public static void scanQRCode(WebView view) {
        WebActivity.baseUrl = view.getUrl();
        ((Activity) view.getContext()).startActivityForResult(new Intent(view.getContext(), ScanActivity.class), 111);
    }

    /**
     * Closes the page's screen.
     */
    public static void closePage(WebView view) {
        ((Activity) view.getContext()).finish();
    }
}
