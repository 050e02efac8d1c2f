/*
 * Tops up a member card by turning a typed amount into a WeChat payment. initView shows the card
 * number from the cardId extra, and tv_pay checks the amount and the WeChat app before posting the
 * recharge request. parseJson then picks out that answer by its URL and builds a PayReq from its
 * data, which the WeChat SDK sends. A PayReq is built only after a tap has posted a request and
 * the server has returned code 0.
 */
package com.evvotra.mobile.consumer.my;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.entity.StringEntity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员卡充值: tops up the member card cardId (opened when the card balance is too low to pay). The
 * amount is paid with WeChat, like the other orders of the app.
 */
@EActivity(R.layout.activity_recharge)
public class RechargeActivity extends BaseActivity {

    private static final String URL_RECHARGE = "https://api.shop.example/api/portal/na/memberCard/recharge";

    @ViewById
    TextView tv_card;
    @ViewById
    EditText et_money;

    @Extra
    Long cardId;

    @Override
    protected boolean needLogin() {
        return true;
    }

    @Click
    void ll_back() {
        finish();
    }

    @AfterViews
    void initView() {
        if (isForceOut()) return;
        // A missing cardId extra is null here, and %s formats it as the text null.
        tv_card.setText(String.format("会员卡号：%s", cardId));
    }

    @Click
    void tv_pay() {
        String money = et_money.getText().toString().trim();
        double amount;
        // Text that does not parse counts as 0, so an empty field, "abc" and "-5" all reach the
        // toast below, while "12.5" passes.
        try {
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (TextUtils.isEmpty(money) || amount <= 0) {
            showButtomToast("请输入充值金额");
            return;
        }
        // The request is posted only when WeChat is installed; otherwise the user sees only a
        // toast.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            showButtomToast("微信未安装");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cardId", cardId);
            // The trimmed text goes out as typed rather than as the parsed double, so "12.50" is
            // sent as "12.50".
            jsonObject.put("payMoney", money);
            jsonObject.put("payTool", 0);
            jsonObject.put("os", 0);
            showLoading(this);
            postNetwork(URL_RECHARGE, new StringEntity(jsonObject.toString(), "UTF-8"), URL_RECHARGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseJson(int code, JSONObject jsonObject, String url, int requestCode, Object extra) throws JSONException {
        super.parseJson(code, jsonObject, url, requestCode, extra);
        if (url.equals(URL_RECHARGE)) {
            hideLoading();
            // Any nonzero code shows the server's error and sends nothing to WeChat. The loading
            // dialog is hidden before this check, so it closes either way.
            if (code != 0) {
                showErrorMsg(code, jsonObject);
                return;
            }
            // The answer carries the WeChat pay parameters, as an order/add answer does.
            JSONObject data = jsonObject.getJSONObject("data");
            PayReq req = new PayReq();
            // optString does not throw on a missing field, so a data object with fields missing
            // still yields a PayReq that is sent.
            req.appId = data.optString("appid");
            req.partnerId = data.optString("partnerid");
            req.prepayId = data.optString("prepayid");
            req.nonceStr = data.optString("noncestr");
            req.timeStamp = data.optString("timestamp");
            req.packageValue = data.optString("package");
            req.sign = data.optString("sign");
            WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID").sendReq(req);
        }
    }
}
