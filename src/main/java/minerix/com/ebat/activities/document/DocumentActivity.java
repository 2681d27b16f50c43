/*
 * Shows the bundled use_protocol.html asset in an AdvancedWebView under a top bar with an empty
 * title. The view is display-only: long presses are consumed, and it is disabled and unfocusable.
 * The listener callbacks only log a debug line, and pause, resume, destroy and back presses are
 * passed to the web view.
 */
package minerix.com.ebat.activities.document;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import im.delight.android.webview.AdvancedWebView;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;

public class DocumentActivity extends BaseActivity implements AdvancedWebView.Listener {
    private static final String TAG = DocumentActivity.class.getSimpleName();

    private AdvancedWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so its views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_document_layout);
        super.onCreate(savedInstanceState);
        initWebView();
    }

    private void initWebView() {
        TopBarBinder.setupTopBar(this, R.id.documentTopbar, "");
        webView = (AdvancedWebView) findViewById(R.id.mAdvancedWebView);
        // The activity is passed both as the host activity and as the listener that receives the
        // page callbacks below.
        webView.setListener(this, this);
        webView.loadUrl("file:///android_asset/use_protocol.html");
        webView.cancelLongPress();
        // The listener returns true, which consumes the long press so the web view's own
        // long-press handling does not start.
        webView.setOnLongClickListener(new DocumentLongClickListener(this));
        webView.cancelPendingInputEvents();
        // Disabled and unfocusable, so the page can be read but takes no focus.
        webView.setEnabled(false);
        webView.setFocusable(false);
        // Transparent so the layout background shows behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        LogUtils.debug(TAG, ">>>>>>>>>>>> onPageStarted");
    }

    @Override
    public void onPageFinished(String url) {
        LogUtils.debug(TAG, ">>>>>>>>>>>> onPageFinished");
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        LogUtils.debug(TAG, ">>>>>>>>>>>> onPageError");
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        LogUtils.debug(TAG, ">>>>>>>>>>>> onDownloadRequested");
    }

    @Override
    public void onExternalPageRequest(String url) {
        LogUtils.debug(TAG, ">>>>>>>>>>>> onExternalPageRequest");
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity only when webView.onBackPressed() returns true; otherwise the
        // press is dropped.
        if (!webView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own pause and resumed after super.onResume,
        // mirroring each other.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // webView.onDestroy() is called before super.onDestroy.
        webView.onDestroy();
        super.onDestroy();
    }
}
