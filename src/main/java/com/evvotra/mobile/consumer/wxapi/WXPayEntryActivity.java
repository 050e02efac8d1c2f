package com.evvotra.mobile.consumer.wxapi;

import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat's answer to a pay request: WeChat starts this class by name, and hands its intent over as
 * WXEntryActivity does. Whatever the outcome, the open pay screen gets the "query" broadcast and
 * asks the server for the order's status.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            sendBroadcast(new Intent("query"));
        }
    }
}
