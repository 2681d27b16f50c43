/*
 * Hosts a WebFragment that shows the URL passed in the "url" extra, and feeds QR scan results back
 * into the page. start builds the launch intent, and onCreate adds the fragment to the container.
 * onNewIntent loads a new URL into the existing fragment. onActivityResult decodes the scan result
 * for request code 111 and hands the code to ScanResultBridge together with the static baseUrl.
 */
package minerix.com.ebat.activities.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import minerix.com.commonmodule.qrcode.QrScanHelper;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.fragment.web.WebFragment;
import minerix.com.ebat.web.ScanResultBridge;

public class WebActivity extends BaseActivity {

    private WebFragment fragment;

    /**
     * Static, so one value is shared by every instance; it is passed unchanged to
     * ScanResultBridge.
     */
    public static String baseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
        super.onCreate(savedInstanceState);
        // getStringExtra gives null when the extra is absent, and that null then goes to
        // WebFragment.newInstance.
        String url = getIntent().getStringExtra("url");

        fragment = WebFragment.newInstance(url);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, fragment);
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 111 with RESULT_OK is handled; any other code or result is
            // ignored.
            case 111:
                if (resultCode == RESULT_OK) {
                    String code = QrScanHelper.parseScanResult(this, data);
                    ScanResultBridge.send(fragment.getWebView(), code, baseUrl);
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String url = intent.getStringExtra("url");
        // The null check skips loading when no fragment has been created.
        if (fragment != null) {
            fragment.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stores the URL under the same "url" key that onCreate and onNewIntent read.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
