/*
 * Shows a purchase screen for the activity coupon bundle passed in as ticketCenterBack, lists its
 * coupons and lets the user pay with WeChat or Alipay. Tapping pay posts an order. parseJson then
 * stores the returned order code in orderId and starts the chosen payment SDK. Alipay completion
 * comes back through mHandler and WeChat through a "query" broadcast. Each of these posts a status
 * query, and its response opens the result screen and finishes this activity. selectedPayType is
 * read when building the request, when branching on the order response and for the payWay label.
 */
package com.evvotra.mobile.consumer.seller;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.model.ActicityTicketBack;
import com.evvotra.mobile.consumer.model.OrderAddBack;
import com.evvotra.mobile.consumer.model.OrderAliAddBack;
import com.evvotra.mobile.consumer.model.QueryPayBack;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_buy_alldiff_act)
public class BuyActivityAllianceDiffActivity extends BaseActivity {

    /**
     * Injected from the intent extra before init runs; if it is null, init returns at once and the
     * screen stays unpopulated.
     */
    @Extra
    ActicityTicketBack ticketCenterBack;
    String couponName;
    @ViewById
    TextView time;
    @ViewById
    TextView tvPrice;
    String couponPrice;
    @ViewById
    LinearLayout ali_pay;
    @ViewById
    ImageView img_ali;
    @ViewById
    LinearLayout wx_pay;
    @ViewById
    ImageView img_wx;
    @ViewById
    TextView opPay;
    @ViewById
    LinearLayout linearLayout1;

    /**
     * Copied from ticketCenterBack in init and sent by buy as activityId; it stays 0 if init
     * returned early.
     */
    long id;
    long sellerId;
    @ViewById
    EditText remark;

    String sellerName;
    /**
     * Only the two click handlers change this; any value other than "wechat" is treated as Alipay
     * in buy, parseJson and the result label.
     */
    private String selectedPayType = "wechat";
    /**
     * Nothing here changes it, so every order is sent with count 1.
     */
    private int couponNum = 1;

    @Click
    void ali_pay() {
        // The two check marks are toggled together so exactly one payment method shows as
        // selected.
        selectedPayType = "ali";
        img_ali.setVisibility(View.VISIBLE);
        img_wx.setVisibility(View.GONE);
    }

    @Click
    void wx_pay() {
        selectedPayType = "wechat";
        img_ali.setVisibility(View.GONE);
        img_wx.setVisibility(View.VISIBLE);
    }

    @Click
    void opPay() {
        buy();
    }

    @AfterViews
    void init() {
        if (ticketCenterBack == null) {
            return;
        }
        id = ticketCenterBack.getData().getActivityId();
        sellerId = ticketCenterBack.getData().getSellerId();
        sellerName = ticketCenterBack.getData().getSellerName();
        // The price is kept as text because buy later reads it back out of tvPrice rather than
        // from the model.
        couponPrice = String.valueOf(ticketCenterBack.getData().getPrice());
        couponName = ticketCenterBack.getData().getActivityName();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        // Shows the device time when the screen opens.
        time.setText(df.format(new Date()));
        // For a price of 99.0 this shows "¥99.0"; buy strips the first character to send "99.0".
        tvPrice.setText(String.format("¥%s", couponPrice));
        if (linearLayout1 == null) {
            return;
        } else {
            // init runs on every content-view change, so old rows are cleared first to avoid
            // listing each coupon twice.
            linearLayout1.removeAllViews();
        }
        if (ticketCenterBack.getData().getReceiveCouponResponses().size() > 0) {
            for (int i = 0; i < ticketCenterBack.getData().getReceiveCouponResponses().size(); i++) {
                RelativeLayout rl = null;
                ActicityTicketBack.DataBean.ReceiveCouponResponsesBean d = ticketCenterBack.getData().getReceiveCouponResponses().get(i);
                // Cash coupons use a layout that shows the face value; every other type uses a
                // layout that shows the coupon picture.
                if ("cash".equals(d.getType())) {
                    rl = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.buy_activity_list_item_cash, null);
                    TextView tvCash = (TextView) rl.findViewById(R.id.tv_cash_price);
                    if (tvCash != null) {
                        // The face value is drawn large in red, followed by the currency unit and
                        // the coupon label.
                        tvCash.setText(Html.fromHtml("<font color='#FF2A2A'><big><big>" + UtilsToolApproach.getEffectivePrice(String.valueOf(d.getFaceValue())) + "</big></big></font>元 " + "<font color='#FF2A2A'><br>现金券</br></font>"));
                    }
                } else {
                    rl = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.buy_activity_list_item, null);
                    //***图片
                    ImageView imageview = (ImageView) rl.findViewById(R.id.imageView1);
                    Global.displayImage(BuyActivityAllianceDiffActivity.this, imageview, d.getPicture());
                }

                //seller name
                TextView title = (TextView) rl.findViewById(R.id.title);//店铺名
                // With seller "A" and address "B" the title reads "A(B)"; if there is no address
                // it reads "A".
                if (!UtilsToolApproach.isEmpty(d.getAddress())) {
                    title.setText(d.getSellerName() + "(" + d.getAddress() + ")");
                } else {
                    title.setText(d.getSellerName());
                }
                TextView desr = (TextView) rl.findViewById(R.id.tv_desr);//卡券名
                desr.setText(d.getCouponName());

                TextView tv_price = (TextView) rl.findViewById(R.id.tv_price);//卡券价格
                tv_price.setText("¥" + UtilsToolApproach.getEffectivePrice(String.valueOf(d.getPrice())));
                // Each coupon row fills the container width and is appended in list order.
                LinearLayout.LayoutParams lytp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                linearLayout1.addView(rl, lytp);
            }
        }
    }

    /**
     * Builds the order request from the fields that init filled in and the current payment choice,
     * then posts it.
     */
    private void buy() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("sellerId", sellerId);
            jo.put("activityId", id);
            jo.put("count", couponNum);
            // 0 means WeChat and 1 means Alipay; queryPayResult uses the same codes.
            jo.put("payTool", selectedPayType.equals("wechat") ? 0 : 1);
            // substring(1) drops the one-character currency sign that init put in front of the
            // price.
            String price = tvPrice.getText().toString().substring(1);
            jo.put("payMoney", price);
            // The remark key is sent only when the user typed something.
            if (!TextUtils.isEmpty(remark.getText())) {
                jo.put("remark", remark.getText().toString());
            }
            StringEntity se = new StringEntity(jo.toString(), "UTF-8");
            // The loading indicator is shown only after the body is built, so a JSONException
            // leaves no spinner; parseJson hides it.
            showLoading(this);
            // parseJson compares url with this same string to recognise the order-creation
            // response.
            postNetwork("https://api.shop.example/api/portal/na/order/coupon/add", se,
                    "https://api.shop.example/api/portal/na/order/coupon/add");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void wxPay(OrderAddBack.DataBean data) {
        // Every PayReq field is copied from the server's order response. The payment result does
        // not come back to this method.
        PayReq req = new PayReq();
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.packageValue = data.getPackageX();
        req.sign = data.getSign();
        msgApi.sendReq(req);
    }

    /**
     * Set from the order-creation response before a payment SDK is started; both status-query
     * paths send it as orderCode.
     */
    private String orderId;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    queryPayResult(1, orderId);
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Tag that marks the message posted once the Alipay call returns.
     */
    private final int SDK_PAY_FLAG = 50;


    private void alPay(OrderAliAddBack.DataBean data) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask task = new PayTask(BuyActivityAllianceDiffActivity.this);
                Map<String, String> result = null;
                try {
                    // payV2 blocks until the Alipay flow returns, so it runs on a new thread. If
                    // it throws, result stays null but the message is still sent, so status is
                    // queried anyway.
                    result = task.payV2(data.getAli(), true);
                } catch (Exception e) {

                }
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * code is the order code and payTool uses the same 0/1 codes as buy. The "QUERY_ORDER" tag
     * routes the response in parseJson.
     */
    private void queryPayResult(int payTool, String code) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("orderCode", code);
            jo.put("payTool", payTool);  //0-微信 1 支付宝
            jo.put("os", 0);
            StringEntity se = new StringEntity(jo.toString(), "UTF-8");
            postNetwork("https://api.shop.example/api/portal/na/order/query/status", se, "QUERY_ORDER");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A "query" broadcast starts the WeChat status check (payTool 0) for the current
            // orderId.
            if (intent.getAction() != null && intent.getAction().equals("query")) {
                queryPayResult(0, orderId);
            }
        }
    };

    private boolean registered;

    private void register() {
        // onResume runs on every resume, and this flag keeps the receiver from being registered
        // more than once.
        if (receiver != null && !registered) {
            registered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("query");
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered on the first resume and released in onDestroy. unregisterReceiver
        // throws if the receiver is not registered, hence the catch.
        register();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseJson(int what, JSONObject response, String url, int status_code, Object obj) throws JSONException {
        // The base class sees the response first; the loading indicator is then hidden for every
        // response, whether it succeeded or failed.
        super.parseJson(what, response, url, status_code, obj);
        hideLoading();
        // A positive what shows the server message. Only a status query in this branch opens the
        // result screen, with suc false; an order-creation response here starts no payment.
        if (what > 0) {
            showButtomToast(response.getString("message"));
            if (url.equals("QUERY_ORDER")) {
                try {
                    QueryPayBack query = new Gson().fromJson(response.toString(), QueryPayBack.class);
                    PayAllianceActivityResultActivity_.intent(BuyActivityAllianceDiffActivity.this)
                            .extra("suc", false)
                            .extra("paymoney", Global.priceFormat(Double.valueOf(query.getData().getPayMoney()), false, false))
                            .extra("orderId", orderId)
                            .extra("payTime", query.getData().getTime())
                            .extra("payWay", selectedPayType.equals("wechat") ? "微信" : "支付宝").start();
                    // Finishing this activity means Back from the result screen does not return to
                    // this purchase page.
                    BuyActivityAllianceDiffActivity.this.finish();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if (url.equals("https://api.shop.example/api/portal/na/order/coupon/add")) {
            // The response is parsed with a different model for each SDK; each model carries that
            // SDK's payment fields along with the order code.
            if (selectedPayType.equals("wechat")) {
                OrderAddBack weixinAdd = new Gson().fromJson(response.toString(), OrderAddBack.class);
                orderId = weixinAdd.getData().getCode();
                wxPay(weixinAdd.getData());
            } else {
                OrderAliAddBack aliadd = new Gson().fromJson(response.toString(), OrderAliAddBack.class);
                orderId = aliadd.getData().getCode();
                alPay(aliadd.getData());
            }
        } else if (url.equals("QUERY_ORDER")) {
            try {
                // A status query that reaches this branch opens the result screen with suc true,
                // using the amount and time that the server returned.
                QueryPayBack query = new Gson().fromJson(response.toString(), QueryPayBack.class);
                PayAllianceActivityResultActivity_.intent(BuyActivityAllianceDiffActivity.this)
                        .extra("suc", true)
                        .extra("paymoney", Global.priceFormat(Double.valueOf(query.getData().getPayMoney()), false, false))
                        .extra("orderId", orderId)
                        .extra("payTime", query.getData().getTime())
                        .extra("payWay", selectedPayType.equals("wechat") ? "微信" : "支付宝").start();
                BuyActivityAllianceDiffActivity.this.finish();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
