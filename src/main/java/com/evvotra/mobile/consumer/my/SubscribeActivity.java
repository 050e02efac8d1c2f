/*
 * Login-required screen holding a WebView that loads a fixed partner page with the app's HTTP
 * headers and User-Agent. It also has a submit button that only shows an acknowledgement dialog.
 * SubscribeActivity_ binds the views, connects the submit click and then calls initView.
 */
package com.evvotra.mobile.consumer.my;

import android.support.v7.app.AlertDialog;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.WebActivity;
import com.evvotra.mobile.consumer.common.network.MyAsyncHttpClient;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_subscribe)
public class SubscribeActivity extends BaseActivity {
    @Override
    protected boolean needLogin() {
        return true;
    }
    @ViewById
    WebView content;

    @Click
    void submit(){
        // No request is sent; the dialog's button only closes it.
        new AlertDialog.Builder(this).setMessage("您的申请已提交，工作人员汇会在3-5 个工作日内和您联系开通权限。").setPositiveButton("我知道了",((dialogInterface, i) ->{})).show();
    }
    @AfterViews
    void initView(){
        if (isForceOut()) return;
        WebSettings webSettings = content.getSettings();
        // JavaScript and DOM storage are on for the page's scripts; wide viewport with overview
        // mode fits the page to the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);

        // Navigation inside the page is handled by the shared CustomWebViewClient bound to this
        // activity.
        content.setWebViewClient(new WebActivity.CustomWebViewClient(this));
        // The page uses the same User-Agent and headers as MyAsyncHttpClient.
        String agent = MyAsyncHttpClient.getMapHeaders().get("User-Agent");
        content.getSettings().setUserAgentString(agent);
        // The same header map is sent as extra HTTP headers on this first load.
        content.loadUrl("https://www.partner.example/alias/damao/custom?s=sqauij9",MyAsyncHttpClient.getMapHeaders());
    }
}
