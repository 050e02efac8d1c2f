/*
 * Runs a coupon checkout screen that creates an order, pays it through WeChat Pay or Alipay, asks
 * the server for the final order status and then opens a result screen. Intent extras pick one of
 * three modes: an activity coupon, continuing payment of an existing order (where id is that
 * order), or a regular coupon that also fetches which buyer details are required. Control runs
 * from init, which may start a fetch, to opPay and buy, which post the order; parseJson then
 * starts a payment SDK and records orderId. The Alipay result comes back through mHandler and the
 * WeChat result through the "query" broadcast, and both lead to queryPayResult and back into
 * parseJson. selectedPayType, couponNum, orderId, couponPrice and needUserInfoMode are shared
 * across these steps.
 */
package com.evvotra.mobile.consumer.seller;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.model.CashCouponBean;
import com.evvotra.mobile.consumer.model.NeedUserInfoMode;
import com.evvotra.mobile.consumer.model.OrderAddBack;
import com.evvotra.mobile.consumer.model.OrderAliAddBack;
import com.evvotra.mobile.consumer.model.QueryPayBack;
import com.evvotra.mobile.consumer.my.MyCouponActivity_;
import com.evvotra.mobile.consumer.newsite.MyCouponSitActivity_;
import com.evvotra.mobile.consumer.product.PayResultActivity_;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.math.BigDecimal;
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

@EActivity(R.layout.activity_buy_coupon)
public class BuyCouponActivity extends BaseActivity {
    /**
     * Activity-coupon mode. init tests it before isTuosDetailGo, and it also skips the stock check
     * in buy and sends id as activityId.
     */
    @Extra
    boolean isActivityDetailGo;
    /**
     * Continue-payment mode. The screen loads the existing order by id and buy re-requests payment
     * for it instead of creating a new order.
     */
    @Extra
    boolean isTuosDetailGo;
    /**
     * Its meaning depends on the mode: the order id when continuing payment, the activity id in
     * activity mode, and the coupon id otherwise, which is also used in the needUserInfo lookup.
     */
    @Extra
    long id;
    @Extra
    String couponName;
    @Extra
    String couponFace;
    @Extra
    String sellerName;
    @Extra
    long sellerId;
    /**
     * Upper limit on couponNum, enforced only when buy runs in regular mode; pop_add itself does
     * not cap the count.
     */
    @Extra
    int storage;
    /**
     * Decimal price text. calculatePrice parses it with BigDecimal and init with
     * Double.parseDouble, and continue mode replaces it with the order's payMoney from the server.
     */
    @Extra
    String couponPrice;
    /**
     * Only checked for emptiness; any non-empty value makes buy send sharerId and sharerType.
     */
    @Extra
    String fromSharerType;
    @Extra
    Long sharerId;
    @Extra
    Integer sharerType;
    /**
     * Sent with the order only when it is non-null and positive.
     */
    @Extra
    Long couponSkuId;
    @ViewById
    TextView tvPrice;
    @ViewById
    TextView face_value;
    @ViewById
    TextView pop_num;
    @ViewById
    TextView all_price;
    @ViewById
    TextView opPay;
    @ViewById
    TextView store_name;
    @ViewById
    TextView price;
    @ViewById
    TextView time;
    @ViewById
    LinearLayout ll_number;
    @ViewById
    LinearLayout ll_total;
    @ViewById
    LinearLayout ll_personid;
    @ViewById
    LinearLayout ll_phone;
    @ViewById
    LinearLayout ll_personname;
    @ViewById
    LinearLayout ll_personmessage;
    @ViewById
    LinearLayout ll_remark;
    @ViewById
    EditText et_personid;
    @ViewById
    EditText et_phone;
    @ViewById
    EditText et_personname;
    @ViewById
    EditText remark;
    @ViewById
    LinearLayout wx_pay;
    @ViewById
    LinearLayout ali_pay;
    @ViewById
    ImageView img_wx;
    @ViewById
    ImageView img_ali;
    @ViewById
    LinearLayout ll_shopname;
    /**
     * Stays null until the needUserInfo reply parses; while non-null, buy requires every field
     * whose flag equals 1 and sends a userInfo object.
     */
    NeedUserInfoMode needUserInfoMode;
    //优惠券详细返回的具体信息
    CashCouponBean couponBean = null;
    /**
     * Holds "wechat" or "ali". Every check compares against "wechat", so any other value means
     * payTool 1 and the Alipay branch.
     */
    private String selectedPayType = "wechat";
    /**
     * Starts at 1. pop_reduce never takes it below 1, and buy can lower it to storage.
     */
    private int couponNum = 1;
    /**
     * Order code taken from the add or continue-pay reply before a payment SDK starts; both status
     * queries send it, and it is null until then.
     */
    private String orderId;

    /**
     * Only records the choice and swaps the tick images; the pay tool is read later, when buy
     * runs.
     */
    @Click
    void ali_pay() {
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


    /**
     * Keeps the count at 1 or more; a tap at 1 changes nothing and does not recompute the price.
     */
    @Click
    void pop_reduce() {
        if (couponNum > 1) {
            couponNum--;
            pop_num.setText(String.format("%s", couponNum));
            calculatePrice();
        }
    }

    /**
     * Has no upper bound; stock is checked only when the user pays.
     */
    @Click
    void pop_add() {
        couponNum++;
        pop_num.setText(String.format("%s", couponNum));
        calculatePrice();
    }


    @Click
    void opPay() {
        buy();
    }

    /**
     * Fills the labels from the extras for the chosen mode. In continue mode the price labels stay
     * unset until the order fetch returns.
     */
    @AfterViews
    void init() {
        if (isActivityDetailGo) {
            ll_remark.setVisibility(View.VISIBLE);
            ll_number.setVisibility(View.GONE);
            ll_shopname.setVisibility(View.GONE);
            face_value.setText(couponFace);
            ll_total.setVisibility(View.GONE);
            ll_personmessage.setVisibility(View.GONE);
            price.setText(String.format("¥%s", couponPrice));
            all_price.setText(String.format("¥%s", couponPrice));
            store_name.setText(sellerName);
            tvPrice.setText(String.format("¥%s", couponPrice));
            // A null price short-circuits before parsing; a price such as "0" or "0.00" also swaps
            // the pay button label to the free-claim text.
            if (couponPrice == null || Double.parseDouble(couponPrice) == 0) {
                opPay.setText("免费领取");
            }
        } else if (isTuosDetailGo) {
            ll_remark.setVisibility(View.GONE);
            ll_number.setVisibility(View.GONE);
            ll_shopname.setVisibility(View.VISIBLE);
            face_value.setText("消费金额");
            ll_total.setVisibility(View.GONE);
            ll_personmessage.setVisibility(View.GONE);
            // The price, seller name and sellerId for this mode come from the server, so they are
            // set in parseJson instead of here.
            getContinePayData();
        } else {
            ll_remark.setVisibility(View.VISIBLE);
            ll_total.setVisibility(View.VISIBLE);
            ll_number.setVisibility(View.VISIBLE);
            ll_shopname.setVisibility(View.VISIBLE);
            // Without a coupon name the label is built from the face value, e.g. couponFace "20"
            // gives "20元代金券".
            if (!UtilsToolApproach.isEmpty(couponName)) {
                face_value.setText(couponName);
            } else {
                face_value.setText(String.format("%s元代金券", couponFace));
            }
            ll_personmessage.setVisibility(View.GONE);
            // The request is asynchronous, so the labels below show the extras at once while the
            // user-info panel stays hidden until the reply arrives.
            getData();
            price.setText(String.format("¥%s", couponPrice));
            all_price.setText(String.format("¥%s", couponPrice));
            store_name.setText(sellerName);
            tvPrice.setText(String.format("¥%s", couponPrice));
            if (couponPrice == null || Double.parseDouble(couponPrice) == 0) {
                opPay.setText("免费领取");
            }
        }
        // Shows the device clock at the moment the screen opened, not an order time.
        time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    /**
     * Fetches only when id is positive; otherwise the price and seller labels stay empty.
     */
    private void getContinePayData() {
        if (id > 0) {
            String url = "https://portal.example/api/user/na/member/coupon/order/" + id;
            // The tag is the URL without the id, so parseJson can match one fixed string for any
            // order.
            getNetwork(url, "https://portal.example/api/user/na/member/coupon/order/");
        }
    }

    private void getData() {
        String url = "https://portal.example/api/portal/na/coupon/needUserInfo/" + id;
        getNetwork(url, "https://portal.example/api/portal/na/coupon/needUserInfo/");
    }

    /**
     * Multiplies the unit price by the count in BigDecimal and converts to double only for
     * formatting; e.g. "9.90" times 3 is 29.70, which Global.priceFormat then renders. couponPrice
     * must be valid decimal text.
     */
    private void calculatePrice() {
        BigDecimal priceD = new BigDecimal(couponPrice);
        BigDecimal allPriceD = priceD.multiply(new BigDecimal(Integer.toString(couponNum)));
        // tvPrice is later read back by buy as payMoney, so both labels are set from the same
        // total.
        all_price.setText(String.format("¥%s", Global.priceFormat(allPriceD.doubleValue(), false, false)));
        tvPrice.setText(String.format("¥%s", Global.priceFormat(allPriceD.doubleValue(), false, false)));
    }

    /**
     * Builds and posts the payment request for the current mode; the reply is handled in parseJson
     * under the URL used as tag.
     */
    private void buy() {
        if (!isActivityDetailGo && !isTuosDetailGo) {
            // Example: storage 2 and count 5 sets the count to 2, refreshes the labels and returns
            // without sending, so the user has to tap pay again.
            if (couponNum > storage) {
                showMiddleToast("库存不足");
                couponNum = storage;
                pop_num.setText(String.format("%s", couponNum));
                calculatePrice();
                return;
            }
        }
        try {
            JSONObject jb = new JSONObject();

            if (isTuosDetailGo) {
                // The tool is 0 for WeChat and 1 for Alipay, passed as a query parameter with no
                // request body.
                String url = "https://portal.example/api/portal/na/order/continue/pay?orderId=" + id + "&tool=" + ((selectedPayType.equals("wechat")) ? 0 : 1);
                postNetwork(url, null, "https://portal.example/api/portal/na/order/continue/pay");

            } else {

                // Each detail whose flag equals 1 is mandatory. The first empty one shows a toast
                // and stops, so no partial order is sent.
                if (needUserInfoMode != null) {
                    if (needUserInfoMode == null) {
                        return;
                    }
                    JSONObject userInfoObject = new JSONObject();
                    String personName = "";
                    String phoneNum = "";
                    String id_card = "";
                    if (needUserInfoMode.enableName == 1) {
                        personName = et_personname.getText().toString().trim();
                        if (UtilsToolApproach.isEmpty(personName)) {
                            showButtomToast("请输入姓名!");
                            return;
                        }
                        userInfoObject.put("name", personName);
                    }

                    if (needUserInfoMode.enablePhone == 1) {
                        phoneNum = et_phone.getText().toString().trim();
                        if (UtilsToolApproach.isEmpty(phoneNum)) {
                            showButtomToast("请输入手机号!");
                            return;
                        }

                        userInfoObject.put("phone", phoneNum);
                    }

                    if (needUserInfoMode.enableIdCard == 1) {
                        id_card = et_personid.getText().toString().trim();
                        if (UtilsToolApproach.isEmpty(id_card)) {
                            showButtomToast("请输入身份证!");
                            return;
                        }
                        userInfoObject.put("idCard", id_card);
                    }

                    jb.put("userInfo", userInfoObject);
                }

                jb.put("sellerId", sellerId);

                // The same id goes under a different key depending on whether this is an activity
                // or a plain coupon.
                if (isActivityDetailGo) {
                    jb.put("activityId", id);
                } else {
                    jb.put("couponId", id);
                }

                jb.put("count", couponNum);
                // Uses the same 0/1 tool encoding as the continue-pay request.
                jb.put("payTool", (selectedPayType.equals("wechat")) ? 0 : 1);

                // Takes the displayed total without its first character, the ¥ sign; e.g. "¥29.7"
                // sends "29.7", so the label format is part of the request.
                jb.put("payMoney", tvPrice.getText().toString().substring(1));
                if (!TextUtils.isEmpty(remark.getText())) {
                    jb.put("remark", remark.getText().toString());
                }

                if (!UtilsToolApproach.isEmpty(fromSharerType)) {
                    jb.put("sharerId", sharerId);
                    jb.put("sharerType", sharerType);
                }
                if (couponSkuId != null && couponSkuId > 0) {
                    jb.put("couponSkuId", couponSkuId);
                }
                // showLoading here is matched by the hideLoading call at the start of parseJson.
                StringEntity entity = new StringEntity(jb.toString(), "UTF-8");
                showLoading(this);
                postNetwork("https://portal.example/api/portal/na/order/coupon/add", entity, "https://portal.example/api/portal/na/order/coupon/add");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Message code that marks an Alipay result posted from the pay thread.
     */
    private final int SDK_PAY_FLAG = 50;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // The Alipay result map in msg.obj is not read; the outcome is decided by the server
            // status that queryPayResult asks for.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Alipay returned; ask the server for the order status
                    queryPayResult(1, orderId);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Copies the server-signed prepay fields into a PayReq and hands it to the WeChat app. The
     * receiver below, which queries with payTool 0, is this screen's only path from a WeChat
     * payment to the status query.
     */
    private void wxPay(OrderAddBack.DataBean data) {
        final PayReq req = new PayReq();
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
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
     * payV2 blocks until the user finishes in Alipay, so it runs on a new thread; true asks the
     * SDK to show its loading view. If the call throws, the result stays null but the message is
     * still posted, so the status query still runs.
     */
    private void alPay(final OrderAliAddBack.DataBean data) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(BuyCouponActivity.this);
            Map<String, String> result = null;
            try {
                result = alipay.payV2(data.getAli(), true);
            } catch (Exception e) {
            }
            android.os.Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * payTool is 1 for Alipay and 0 for WeChat, and os is fixed at 0. The "QUERY_ORDER" tag routes
     * the reply to the result-screen branches of parseJson.
     */
    private void queryPayResult(int payTool, String orderCode) {
        try {
            JSONObject jb = new JSONObject();
            jb.put("orderCode", orderCode);
            jb.put("payTool", payTool);
            jb.put("os", 0);
            StringEntity entity = new StringEntity(jb.toString(), "UTF-8");
            postNetwork("https://portal.example/api/portal/na/order/query/status", entity, "QUERY_ORDER");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops register from adding the same receiver again when onResume runs more than once.
     */
    private boolean receiverRegistered;

    private void register() {
        if (receiver != null && !receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("query");
            registerReceiver(receiver, filter);
            receiverRegistered = true;
        }
    }

    /**
     * Runs a WeChat status query for the stored orderId whenever a "query" broadcast arrives while
     * the receiver is registered.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                if (intent.getAction().equals("query")) {
                    queryPayResult(0, orderId);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registering on resume means the receiver is in place when the user comes back from the
        // WeChat app.
        register();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
        // that failure is caught and logged here.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One callback for every request: a flag above 0 shows the server message as a failure, and
     * otherwise getTag picks the handler. Loading is hidden for every reply. The id parameter
     * shadows the id field inside this method.
     */
    @Override
    public void parseJson(int flag, JSONObject jsonObject, String getTag, int id, Object obj) throws JSONException {
        super.parseJson(flag, jsonObject, getTag, id, obj);
        hideLoading();
        if (flag > 0) {
            showButtomToast(jsonObject.getString("message"));
            // A failed status query still opens the coupon result screen with suc false, filled
            // from the reply's payMoney and time.
            if (getTag.equals("QUERY_ORDER")) {
                try {
                    QueryPayBack queryPayBack = new Gson().fromJson(jsonObject.toString(), QueryPayBack.class);
                    PayCouponResultActivity_.intent(this).extra("suc", false)
                            .extra("paymoney", Global.priceFormat(Double.valueOf(queryPayBack.getData().getPayMoney()), false, false))
                            .extra("orderId", orderId)
                            .extra("payTime", queryPayBack.getData().getTime())
                            .extra("sellerName", sellerName)
                            .extra("couponName", couponName)
                            .extra("num", "" + couponNum)
                            .extra("payWay", selectedPayType.equals("wechat")?"微信":"支付宝")
                            .start();
                    finish();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (getTag.equals("https://portal.example/api/portal/na/order/coupon/add")) {
                String payMoney = "";
                try {
                    JSONObject data = jsonObject.getJSONObject("data");
                    payMoney = data.optString("payMoney");

                } catch (JSONException e) {
                }
                // An empty or non-positive payMoney means the coupon was free, e.g. "0"; the user
                // goes straight to a coupon list, with MyApp.getIsFlagOldApp choosing which
                // screen, and no payment starts.
                if (UtilsToolApproach.isEmpty(payMoney) || Double.valueOf(payMoney) <= 0) { //空表示免费=>支付成功
                    showMiddleToast("领取成功");
                    if(MyApp.getIsFlagOldApp()){
                        MyCouponActivity_.intent(this).start();
                    }else{
                        MyCouponSitActivity_.intent(this).start();
                    }
                    finish();
                    return;
                }
                // The reply is parsed into the model for the chosen tool, and orderId is stored
                // before the SDK starts so the later status query can send it.
                if (selectedPayType.equals("wechat")) {
                    OrderAddBack orderAddBack = new Gson().fromJson(jsonObject.toString(), OrderAddBack.class);
                    orderId = orderAddBack.getData().getCode();
                    wxPay(orderAddBack.getData());
                } else {
                    OrderAliAddBack orderAddBack = new Gson().fromJson(jsonObject.toString(), OrderAliAddBack.class);
                    orderId = orderAddBack.getData().getCode();
                    alPay(orderAddBack.getData());
                }
            } else if (getTag.equals("QUERY_ORDER")) {
                try {
                    QueryPayBack queryPayBack = new Gson().fromJson(jsonObject.toString(), QueryPayBack.class);
                    // Continue mode opens the general payment result screen with the shop name;
                    // the coupon modes open the coupon result screen with the coupon name and
                    // count.
                    if (isTuosDetailGo) {
                        PayResultActivity_.intent(this).extra("suc", true)
                                .extra("money", Global.priceFormat(Double.valueOf(queryPayBack.getData().getPayMoney()), false, false))
                                .extra("orderId", orderId)
                                .extra("payTime", queryPayBack.getData().getTime())
                                .extra("payWay", selectedPayType.equals("wechat")?"微信":"支付宝")
                                .extra("shopName", sellerName)
                                .start();
                    } else {
                        PayCouponResultActivity_.intent(this).extra("suc", true)
                                .extra("paymoney", Global.priceFormat(Double.valueOf(queryPayBack.getData().getPayMoney()), false, false))
                                .extra("orderId", orderId)
                                .extra("payTime", queryPayBack.getData().getTime())
                                .extra("sellerName", sellerName)
                                .extra("couponName", couponName)
                                .extra("num", "" + couponNum)
                                .extra("payWay", selectedPayType.equals("wechat")?"微信":"支付宝")
                                .start();
                    }
                    finish();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (getTag.equals("https://portal.example/api/portal/na/order/continue/pay")) {
                if (selectedPayType.equals("wechat")) {
                    OrderAddBack orderAddBack = new Gson().fromJson(jsonObject.toString(), OrderAddBack.class);
                    orderId = orderAddBack.getData().getCode();
                    wxPay(orderAddBack.getData());
                } else {
                    OrderAliAddBack orderAddBack = new Gson().fromJson(jsonObject.toString(), OrderAliAddBack.class);
                    orderId = orderAddBack.getData().getCode();
                    alPay(orderAddBack.getData());
                }
            } else if (getTag.equals("https://portal.example/api/portal/na/coupon/needUserInfo/")) {
                // A reply without a data object leaves needUserInfoMode null, which hides the
                // panel and makes buy send no userInfo.
                try {
                    JSONObject data = jsonObject.getJSONObject("data");
                    needUserInfoMode = new NeedUserInfoMode(data);
                } catch (JSONException e) {
                    needUserInfoMode = null;
                }

                if (needUserInfoMode != null) {
                    ll_personmessage.setVisibility(View.VISIBLE);
                    ShowUserInfo(needUserInfoMode); //显示框
                } else {
                    ll_personmessage.setVisibility(View.GONE);
                }

            } else if (getTag.equals("https://portal.example/api/user/na/member/coupon/order/")) {
                JSONObject json = null;
                try {
                    JSONObject data = jsonObject.getJSONObject("data");
                    json = data;
                    String s = json.toString();
                    Gson g = new Gson();
                    // Converts the order's data object through Gson into CashCouponBean; a missing
                    // or malformed object leaves couponBean null and the labels unchanged.
                    couponBean = g.fromJson(s, CashCouponBean.class);
                } catch (JSONException | JsonSyntaxException e) {
                    couponBean = null;
                }

                if (couponBean != null) {
                    // String concatenation turns whatever getPayMoney returns into text, which
                    // then replaces the price extra; sellerName and sellerId are replaced the same
                    // way.
                    couponPrice = couponBean.getPayMoney() + "";
                    sellerName = couponBean.getSellerName();
                    sellerId = couponBean.getSellerId();

                    price.setText(String.format("¥%s", couponPrice));
                    all_price.setText(String.format("¥%s", couponPrice));
                    store_name.setText(sellerName);
                    tvPrice.setText(String.format("¥%s", couponPrice));
                    if (couponPrice == null || Double.parseDouble(couponPrice) == 0) {
                        opPay.setText("免费领取");
                    }
                }

            }
        }
    }

    /**
     * A row is shown only when its flag equals 1 and hidden for any other value, matching the
     * fields that buy requires.
     */
    private void ShowUserInfo(NeedUserInfoMode mode) {
        if (mode.enableName == 1)
            ll_personname.setVisibility(View.VISIBLE);                   //姓名
        else ll_personname.setVisibility(View.GONE);
        if (mode.enablePhone == 1)
            ll_phone.setVisibility(View.VISIBLE);
        else ll_phone.setVisibility(View.GONE);
        if (mode.enableIdCard == 1) ll_personid.setVisibility(View.VISIBLE);//身份证
        else ll_personid.setVisibility(View.GONE);

    }
}
