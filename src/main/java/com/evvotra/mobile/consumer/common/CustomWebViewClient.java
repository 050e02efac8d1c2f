package com.evvotra.mobile.consumer.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient for pages built from an HTML string (the bubble.html template filled with
 * content). Links tapped in the page open outside the web view; if the page cannot be shown, the
 * bare content is loaded instead.
 */
public class CustomWebViewClient extends WebViewClient {

    private final Context context;
    private final String content;

    public CustomWebViewClient(Context context, String content) {
        this.context = context;
        this.content = content;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("data:") || url.startsWith("about:")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Global.errorLog(e);
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (content != null) {
            view.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        }
    }
}
