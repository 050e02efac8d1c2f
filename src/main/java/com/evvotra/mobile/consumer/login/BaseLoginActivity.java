/*
 * Runs WeChat sign-in for login screens: weixinLogin sends an authorization request through the
 * WeChat SDK, and a broadcast receiver registered in onResume picks up the returned code. The
 * receiver trades the code for an access token and openid, weixinGetUserInfo fetches the profile,
 * and the result is stored in the sso field and handed to loginCallback, which subclasses
 * override. Both HTTP calls pass their URL through MyAsyncHttpClient.backendUrl and show a loading
 * dialog that their handlers hide.
 */
package com.evvotra.mobile.consumer.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.evvotra.mobile.consumer.common.network.MyAsyncHttpClient;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.model.Sso;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 描述：登录Activity
 */

public class BaseLoginActivity extends BaseActivity {
    /**
     * Null until initWeixin runs; weixinLogin calls initWeixin first, so it never reads this field
     * unset.
     */
    public IWXAPI wxApi;

    /**
     * Second step of the flow, called with the token and openid from the token exchange; the
     * access token is also kept in the resulting Sso.
     */
    protected void weixinGetUserInfo(final String access_token, String openid) {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid + "&lang=zh_CN";
        httpClient.get(MyAsyncHttpClient.backendUrl(url), new JsonHttpResponseHandler() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoading();
                // A reply without openid, such as an error body, builds no Sso, so loginCallback
                // is not reached.
                if (response.has("openid")) {
                    try {
                        // optString and optInt fall back to defaults for missing keys, so openid
                        // is the only key checked to exist.
                        sso = new Sso("wechat", response.optString("openid"), response.optString("unionid"), response.optString("nickname"), response.optString("headimgurl"), access_token, response.optInt("sex"));
                        ssoLogin();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoading();
            }
        });
        // Shown after the request is queued; the success and failure handlers hide it, while
        // onFinish does nothing.
        showLoading(this, "正在获取用户信息......");
    }

    private void ssoLogin() {
        if (sso == null) {
            return;
        }
        loginCallback(sso);
    }

    /**
     * Empty hook; subclasses override it to act on the finished WeChat profile.
     */
    protected void loginCallback(Sso sso) {
    }

    /**
     * Listens for the login broadcast; intents without a code extra are ignored, so no token
     * request is made.
     */
    private BroadcastReceiver broadcastWeixinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("code")) {
                String code = intent.getStringExtra("code");
                AsyncHttpClient httpClient = new AsyncHttpClient();
                String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code";

                httpClient.get(MyAsyncHttpClient.backendUrl(url), new JsonHttpResponseHandler() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        hideLoading();
                        // getString throws if openid is missing while access_token is present; the
                        // catch only prints it, and no profile request follows.
                        if (response.has("access_token")) {
                            try {
                                weixinGetUserInfo(response.getString("access_token"), response.getString("openid"));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        hideLoading();
                    }
                });
                showLoading(BaseLoginActivity.this, "正在验证......");
            }
        }
    };
    private Sso sso = null;
    /**
     * Stops onResume from registering the receiver again each time the activity returns to the
     * foreground.
     */
    private boolean weixinReceiverRegistered = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (!weixinReceiverRegistered) {
            registerReceiver(broadcastWeixinReceiver, new IntentFilter("com.evvotra.mobile.consumer.receiver.weixin_login"));
            weixinReceiverRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Wrapped because unregistering a receiver that is not registered throws.
            unregisterReceiver(broadcastWeixinReceiver);
        } catch (Exception ignored) {
        }
    }

    private boolean hasInitWx = false;

    /**
     * Creates and registers the SDK handle once per activity instance; later calls do nothing.
     */
    public void initWeixin() {
        if (!hasInitWx) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            hasInitWx = true;
        }
    }

    /**
     * 微信第三方登录
     */
    protected void weixinLogin() {
        initWeixin();
        // Without the WeChat app no request is sent and the user only sees a toast.
        if (!wxApi.isWXAppInstalled()) {
            showMiddleToast("微信未安装");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "none";
            wxApi.sendReq(req);
        }
    }
}
