/*
 * A centered dialog with a title and an embedded WebView that loads a page passed in through
 * injectData. The constructor runs initWeb right after super(context), so the webView field must
 * already be set by inflateView by then. initWeb turns on JavaScript and DOM storage and fits
 * pages to the view width. It also installs the app's custom WebViewClient and sends the same
 * User-Agent as MyAsyncHttpClient.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.WebActivity;
import com.evvotra.mobile.consumer.common.network.MyAsyncHttpClient;

public class SpecialDialog extends CenterDialog {
    private TextView title;
    private WebView webView;

    public SpecialDialog(Context context) {
        super(context);
        initWeb();
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_special;
    }

    @Override
    public void inflateView(View view, Context mContext) {
        title = view.findViewById(R.id.title);
        webView = view.findViewById(R.id.web);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initWeb() {
        // This plain client is replaced a few lines below by WebActivity.CustomWebViewClient,
        // which is the one that stays in effect.
        webView.setWebViewClient(new WebViewClient());

        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21, HTTP content inside HTTPS pages follows compatibility mode instead of
            // being blocked.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);
        // The wide viewport together with overview mode zooms the page out to fit the dialog's
        // width.
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebActivity.CustomWebViewClient(getContext()));

        // Takes the User-Agent from the HTTP client's header map, so the page is requested with
        // the same User-Agent as the app's other requests.
        String userAgent = MyAsyncHttpClient.getMapHeaders().get("User-Agent");
        webView.getSettings().setUserAgentString(userAgent);

    }

    /**
     * inflateView must have run first; sets the title and loads the URL into the configured
     * WebView.
     */
    public void injectData(String tit, String webUrl) {
        title.setText(tit);
        webView.loadUrl(webUrl);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
