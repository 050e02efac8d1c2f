package com.evvotra.mobile.consumer;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvotra.mobile.consumer.common.network.MyAsyncHttpClient;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * In-app browser: shows the page at url under the title its caller passes. Start it through
 * WebActivity_.intent(...).url(...).title(...).
 */
@EActivity(R.layout.activity_web)
public class WebActivity extends BaseActivity {

    @ViewById
    TextView tv_title;
    @ViewById
    WebView webView;

    @Extra
    String url;
    @Extra
    String title;

    @Click
    void ll_back() {
        onBackPressed();
    }

    @AfterViews
    void initView() {
        tv_title.setText(title);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Pages get the same User-Agent and headers that the app's HTTP client sends.
        webSettings.setUserAgentString(MyAsyncHttpClient.getMapHeaders().get("User-Agent"));
        webView.setWebViewClient(new CustomWebViewClient(this));
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url, MyAsyncHttpClient.getMapHeaders());
        }
    }

    /**
     * Back walks the page history first and leaves the screen only on the first page.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The client for pages loaded by URL (this screen and the web dialogs): web links stay in the
     * web view, any other scheme (tel:, app links) goes to the app's common client, which opens it
     * outside. There is no HTML string to fall back to.
     */
    public static class CustomWebViewClient extends com.evvotra.mobile.consumer.common.CustomWebViewClient {

        public CustomWebViewClient(Context context) {
            super(context, null);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                return false;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
