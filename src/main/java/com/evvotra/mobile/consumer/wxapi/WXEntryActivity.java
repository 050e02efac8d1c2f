/*
 * Receives WeChat's answers to login and share requests and turns them into app broadcasts. Each
 * incoming intent goes to the SDK's IWXAPI, which calls back onReq or onResp on this same object,
 * and then the activity finishes at once, so it never shows a screen. Only a successful login
 * sends its code. A share answer is sent whatever its errCode.
 */
package com.evvotra.mobile.consumer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evvotra.mobile.consumer.common.share.channel.ShareByWeixin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's answers to login (SendAuth) and share (SendMessageToWX) requests: WeChat starts this
 * class by name. A successful login answer is broadcast to BaseLoginActivity with its code, a share
 * answer to ShareByWeixin with its errCode.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and used again by onNewIntent, so onNewIntent relies on onCreate having
     * run first.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
        // The activity has no layout of its own, so it closes as soon as the answer has been
        // handed on.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent rather than the one that
        // first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // A failed or cancelled login broadcasts nothing, so the listener never hears about
            // it.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                sendBroadcast(new Intent("com.evvotra.mobile.consumer.receiver.weixin_login").putExtra("code", ((SendAuth.Resp) resp).code));
            }
        } else if (resp instanceof SendMessageToWX.Resp) {
            // The receiver is left to judge success from the errCode extra.
            sendBroadcast(new Intent(ShareByWeixin.ACTION_SHARE_RESULT).putExtra(ShareByWeixin.EXTRA_ERR_CODE, resp.errCode));
        }
    }
}
