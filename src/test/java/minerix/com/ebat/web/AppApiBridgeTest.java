package minerix.com.ebat.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import minerix.com.ebat.R;
import minerix.com.ebat.activities.qrcode.ScanActivity;
import minerix.com.ebat.activities.web.WebActivity;

/** A page's AppApi call opens the QR scan; the scanned code goes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class AppApiBridgeTest {

    @Test
    public void pageScanCallGetsTheCodeBack() throws Exception {
        Intent start = new Intent().putExtra("url", "http://127.0.0.1/page.html");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, start).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1/page.html", shadowOf(webView).getLastLoadedUrl());

        InjectedChromeClient client = (InjectedChromeClient) shadowOf(webView).getWebChromeClient();
        assertTrue(client.script().contains("scanQRCode:function()"));
        JSONObject answer = new JSONObject(client.call(webView, "{\"method\":\"scanQRCode\",\"args\":[]}"));
        assertEquals(200, answer.getInt("code"));
        assertEquals(500, new JSONObject(client.call(webView, "{\"method\":\"nothing\",\"args\":[]}")).getInt("code"));

        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(111, scan.requestCode);
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "SN-42"));
        assertTrue(shadowOf(webView).getLastLoadedUrl(), shadowOf(webView).getLastLoadedUrl().startsWith("javascript:onScanResult(\"SN-42\""));
    }
}
