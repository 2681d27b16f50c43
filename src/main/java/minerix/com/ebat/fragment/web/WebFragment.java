/*
 * Hosts one WebView that loads the URL given to newInstance, with JavaScript and DOM storage
 * enabled, UTF-8 as the default text encoding, an AppWebViewClient and an InjectedChromeClient
 * built from "AppApi" and AppApiBridge. The view is inflated in onCreateView and then configured
 * and loaded in onActivityCreated, so getWebView and loadUrl see a null webView before the view
 * exists.
 */
package minerix.com.ebat.fragment.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import minerix.com.ebat.R;
import minerix.com.ebat.web.AppApiBridge;
import minerix.com.ebat.web.AppWebViewClient;
import minerix.com.ebat.web.InjectedChromeClient;

/**
 * A simple {@link Fragment} subclass.
 */
public class WebFragment extends Fragment {

    private WebView webView;

    public WebFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the URL under the "url" argument key, which onActivityCreated reads back.
     */
    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        // 存储
        webSettings.setDomStorageEnabled(true);
        // 设置字符编码
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // 绑定前端的处理方法
        webView.setWebViewClient(new AppWebViewClient(getContext()));
        // The chrome client gets the name "AppApi" and the AppApiBridge class; the progress
        // override only calls the superclass.
        webView.setWebChromeClient(new InjectedChromeClient("AppApi", AppApiBridge.class) {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupWebView();
        // Settings are applied before loading so the first page already runs with JavaScript and
        // the custom clients.
        String url = getArguments().getString("url");
        webView.loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        webView = view.findViewById(R.id.webview);
        return view;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Loads into the same WebView, replacing the current page; it needs onCreateView to have run.
     */
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
