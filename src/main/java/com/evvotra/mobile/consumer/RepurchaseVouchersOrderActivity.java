/*
 * Shows a checkout screen for a repurchase voucher bundle and carries out its payment. initView
 * builds a list from the RepurchaseVouchersMode passed in: one row per coupon, a total-price row
 * when the price is positive, then one row per payment method from Dict.payTypes. Tapping opPay
 * posts a coupon order, and parseJson handles the reply. It either finishes at once when nothing
 * is payable or starts a WeChat or Alipay payment, keeping the order code in orderId. Both payment
 * paths end in queryPayResult, reached through the "query" broadcast or the handler message, and
 * its reply opens the result screen marked success or failure.
 */
package com.evvotra.mobile.consumer;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableRecyclerView;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.Dict;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.OrderAddBack;
import com.evvotra.mobile.consumer.model.OrderAliAddBack;
import com.evvotra.mobile.consumer.model.PayType;
import com.evvotra.mobile.consumer.model.QueryPayBack;
import com.evvotra.mobile.consumer.model.RepurchaseVouchersMode;
import com.evvotra.mobile.consumer.my.MyCouponActivity_;
import com.evvotra.mobile.consumer.newsite.MyCouponSitActivity_;
import com.evvotra.mobile.consumer.product.delegate.RepurchaseOrderDelegate;
import com.evvotra.mobile.consumer.seller.PayActivityCouponResultActivity_;
import com.evvotra.mobile.consumer.seller.delegate.CouponYHDelegate;
import com.evvotra.mobile.consumer.seller.delegate.PayTypeDelegate;
import com.evvotra.mobile.consumer.seller.delegate.PayTypeTitleDelegate;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_repurchasevou_order)
public class RepurchaseVouchersOrderActivity extends BaseActivity {

    /**
     * Voucher bundle handed in by the launching screen; when it is null, initView builds no list
     * and opPay refuses to place an order.
     */
    @Extra
    RepurchaseVouchersMode repurchasevouchersmode;

    @ViewById
    ObservableRecyclerView lv_content;

    @ViewById
    TextView tvPrice;

    @ViewById
    TextView opPay;

    @ViewById
    LinearLayout opLayout;

    MultiItemTypeAdapter homeAdapter;

    /**
     * Rows shown by homeAdapter; loadUI rebuilds this list, and the click listener indexes it by
     * adapter position, so the list and the adapter must stay in step.
     */
    public ArrayList<ItemView> viewList = new ArrayList<>();

    /**
     * Amount sent as payMoney. It stays -1 until loadUI runs, and opPay treats -1 as missing
     * product data; loadUI sets it to the price when that is positive, otherwise to 0.
     */
    private double payMoneyActual = -1;

    // 当前订单ID
    private String orderId = "NA";

    // 当前选中的支付
    private String selectedPayType = "wechat";

    // 券数量
    private int couponNum = 0;

    @Click
    void opPay() {  // 支付
        // Stops ordering before loadUI has set a price, for example when no bundle was passed in.
        if (payMoneyActual < 0 || repurchasevouchersmode == null) {
            showMiddleToast("商品信息错误");
            return;
        }
        try {
            JSONObject paramJO = new JSONObject();
            paramJO.put("sharerId", repurchasevouchersmode.getData().getSellerId());
            paramJO.put("sellerId", repurchasevouchersmode.getData().getSellerId());
            paramJO.put("activityId", repurchasevouchersmode.getData().getId());
            // Each order buys exactly one bundle.
            paramJO.put("count", 1);
            // 微信为0，支付宝为1
            paramJO.put("payTool", (selectedPayType.equals("wechat") ? 0 : 1));
            paramJO.put("payMoney", payMoneyActual);

            // The JSON body is sent as a UTF-8 string entity, and the URL doubles as the api tag
            // that parseJson matches to route the reply.
            StringEntity se = new StringEntity(paramJO.toString(), "UTF-8");
            // parseJson hides this indicator on every reply, success or error.
            showLoading(this);
            postNetwork("https://bd.shop.example/api/portal/na/order/coupon/add", se,
                    "https://bd.shop.example/api/portal/na/order/coupon/add");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @AfterViews
    void initView() {
        // A forced-out session stops setup here, so no receiver is registered and no list is
        // built.
        if (isForceOut())
            return;
        // The receiver has to be registered before any payment starts, so that a later "query"
        // broadcast triggers the status check.
        register();

        Global.setupUI(this, findViewById(R.id.main));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        lv_content.setLayoutManager(linearLayoutManager);

        lv_content.setLayoutManager(linearLayoutManager);


        // Each delegate draws one kind of ItemView row, and the adapter chooses among them per row
        // of viewList.
        homeAdapter = new MultiItemTypeAdapter(this, viewList);
        homeAdapter.addItemViewDelegate(new PayTypeTitleDelegate());
        homeAdapter.addItemViewDelegate(new PayTypeDelegate());
        homeAdapter.addItemViewDelegate(new RepurchaseOrderDelegate());
        homeAdapter.addItemViewDelegate(new CouponYHDelegate());
        lv_content.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only pay_type rows react to a tap. The tapped code becomes selectedPayType, and
                // every pay_type row is re-marked so that only rows with that code show as
                // selected.
                ItemView itemView = viewList.get(position);
                if (itemView.itemView_delegate.equals(ItemView_delegate.pay_type)) {          // 支付方式
                    PayType payType = (PayType) itemView.data;
                    selectedPayType = payType.code;
                    try {
                        for (ItemView itemV : viewList) {
                            if (itemV.itemView_delegate.equals(ItemView_delegate.pay_type)) {
                                PayType payT = (PayType) itemV.data;
                                if (payT.code.equals(selectedPayType)) {
                                    payT.selected = true;
                                } else {
                                    payT.selected = false;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Redraws the rows so the selection marks match the new flags.
                    homeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Without a bundle the list stays empty and the pay bar keeps its layout visibility.
        if (repurchasevouchersmode != null) {
            loadUI();
        }
    }

    /**
     * Rebuilds viewList in a fixed order: coupon rows, then the price row, then the payment rows.
     * Example: a bundle of 3 coupons priced 9.9 gives 3 product rows, one price row and one row
     * per Dict.payTypes entry, and sets couponNum to 3 and payMoneyActual to 9.9.
     */
    private void loadUI() {
        opLayout.setVisibility(View.VISIBLE);
        viewList.clear();

        if (repurchasevouchersmode.getData().getNewMemberActivities().size() > 0) {    // 商品
            couponNum = repurchasevouchersmode.getData().getNewMemberActivities().size();
            for (RepurchaseVouchersMode.DataBean.newMemberActivitiesBean bean : repurchasevouchersmode.getData().getNewMemberActivities()) {
                viewList.add(new ItemView().data(ItemView_delegate.repurchase_order_product, 0, bean.getCouponShowDetails()));
            }
        }


        // A zero or negative price adds no price row and sets payMoneyActual to 0, so opPay still
        // passes its guard and the order goes out with payMoney 0.
        if (repurchasevouchersmode.getData().getPrice() > 0) {
            payMoneyActual = repurchasevouchersmode.getData().getPrice();
            viewList.add(new ItemView().data(ItemView_delegate.coupon_allprice, 0, Global.priceFormat(repurchasevouchersmode.getData().getPrice(), false, false)));
            tvPrice.setText(Html.fromHtml("￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(repurchasevouchersmode.getData().getPrice())) +
                    "<font color='#dcdcdc'> </font>"));
        } else {
            payMoneyActual = 0;
            tvPrice.setText(Html.fromHtml("￥" + "0" +
                    "<font color='#dcdcdc'></font>"));
        }

        // 支付方式
        for (PayType payType : Dict.payTypes) {
            // Re-applies the current choice so that a rebuild keeps the earlier selection. The
            // flag is written on the shared Dict.payTypes objects themselves.
            payType.selected = payType.code.equals(selectedPayType);
            viewList.add(new ItemView().data(ItemView_delegate.pay_type, 0, payType));
        }

        // 动态添加了itemView之后：
        homeAdapter.notifyDataSetChanged();
        try {
            // Makes the first visible row focusable; a failure, such as no row being laid out yet,
            // is only logged.
            lv_content.getLayoutManager().getChildAt(0).setFocusable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the order reply's signed fields into a PayReq and hands it to WeChat; the status
     * check comes later through the "query" broadcast.
     */
    private void wxPay(OrderAddBack.DataBean dataBean) {
        PayReq req = new PayReq();
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        req.appId = dataBean.getAppid();
        req.partnerId = dataBean.getPartnerid();
        req.prepayId = dataBean.getPrepayid();
        req.nonceStr = dataBean.getNoncestr();
        req.timeStamp = dataBean.getTimestamp();
        req.packageValue = dataBean.getPackageX();
        req.sign = dataBean.getSign();
        msgApi.sendReq(req);
    }

    /**
     * what value that marks the message posted when the Alipay call returns.
     */
    private final int SDK_PAY_FLAG = 50;

    /**
     * Runs on the main thread and turns the Alipay completion message into a status query with
     * payTool 1. The server's reply decides the outcome, not msg.obj.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        public void handleMessage(Message message){
            if (message.what == SDK_PAY_FLAG)
            {
                // 支付宝支付结束后查询订单状态
                queryPayResult(1, orderId);
            }
        }
    };

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on its own thread. A caught exception
     * leaves result null, but the message is still sent, so the status query follows anyway.
     */
    private void alPay(final OrderAliAddBack.DataBean dataBean) {
        Thread thread = new Thread(() -> {
            PayTask alipay = new PayTask(RepurchaseVouchersOrderActivity.this);
            Map<String,String> result = null;
            try {
                result = alipay.payV2(dataBean.getAli(),true);
            }catch (Exception ex){

            }
            Message msg= new Message();
            msg.what=SDK_PAY_FLAG;
            msg.obj=result;
            mHandler.sendMessage(msg);
        });
        thread.start();
    }

    /**
     * Answers a "query" broadcast by asking for the status of orderId with payTool 0, the WeChat
     * code.
     */
    private BroadcastReceiver receiver  = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("query")) {
                queryPayResult(0, orderId);
            }
        }
    };

    private void register() {
        if (receiver == null) {
            return;
        }
        // Listens only for the plain "query" action; onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("query");
        this.registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The try is needed because initView can return before register() on a forced-out session,
        // and unregistering a receiver that was never registered throws IllegalArgumentException.
        try {
            if (this.receiver != null) {
                this.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * payTool uses the same codes as opPay (0 for WeChat, 1 for Alipay), and os is sent as 0. The
     * reply returns to parseJson under the "QUERY_ORDER" tag.
     */
    private void queryPayResult(int payTool, String orderCode) {
        try {
            JSONObject paramJO = new JSONObject();
            paramJO.put("orderCode", orderCode);
            paramJO.put("payTool", payTool);
            paramJO.put("os", 0);
            StringEntity se = new StringEntity(paramJO.toString(), "UTF-8");
            postNetwork("https://bd.shop.example/api/portal/na/order/query/status", se, "QUERY_ORDER");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseJson(int errCode, JSONObject resultJO, String api, int page, Object obj) throws JSONException {
        super.parseJson(errCode, resultJO, api, page, obj);
        // Every reply clears the loading indicator before being routed by its api tag.
        hideLoading();
        // 出错
        if (errCode > 0) {
            // A failed order only shows the message and stays on this screen. A failed status
            // query also opens the result screen, marked unsuccessful.
            showButtomToast(resultJO.getString("message"));     // 出错直接提示
            if (api.equals("QUERY_ORDER")) {
                try {
                    // A malformed body or a non-numeric payMoney is caught and logged, which
                    // leaves the user on this screen.
                    QueryPayBack queryPayBack = new Gson().fromJson(resultJO.toString(), QueryPayBack.class);
                    PayActivityCouponResultActivity_.intent(this).
                            extra("suc", false).
                            extra("paymoney", Global.priceFormat(Double.valueOf(queryPayBack.getData().getPayMoney()), false, false)).
                            extra("orderId", orderId).
                            extra("payTime", queryPayBack.getData().getTime())
                            .extra("num", "" + couponNum)
                            .extra("payWay", (selectedPayType.equals("wechat") ? "微信" : "支付宝")).start();
                    finish();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        } else {
            if (api.equals("https://bd.shop.example/api/portal/na/order/coupon/add")) {
                // payMoney is read leniently: a missing data object leaves it empty, and empty
                // counts as nothing to pay.
                String payMoney = "";
                try {
                    JSONObject dataObj = resultJO.getJSONObject("data");
                    payMoney = dataObj.optString("payMoney");
                } catch (JSONException e) {

                }
                // Example: a payMoney of "0" or "" means the coupons were granted without payment,
                // so the user goes straight to a coupon list, whose screen MyApp.getIsFlagOldApp()
                // chooses.
                if (UtilsToolApproach.isEmpty(payMoney) || Double.valueOf(payMoney) <= 0) {  // 免支付
                    showMiddleToast("领取成功");
                    if (MyApp.getIsFlagOldApp())
                        MyCouponActivity_.intent(this).start();
                    else
                        MyCouponSitActivity_.intent(this).start();
                    finish();
                } else {    // 需要支付 下单
                    // orderId must be set before payment starts, because both the handler and the
                    // receiver query with it; the choice of reply model follows selectedPayType.
                    if (selectedPayType.equals("wechat")) {        // 微信
                        OrderAddBack orderAddBack = new Gson().fromJson(resultJO.toString(), OrderAddBack.class);
                        orderId = orderAddBack.getData().getCode();
                        wxPay(orderAddBack.getData());
                    } else {                                        // 支付宝
                        OrderAliAddBack orderAddBack = new Gson().fromJson(resultJO.toString(), OrderAliAddBack.class);
                        orderId = orderAddBack.getData().getCode();
                        alPay(orderAddBack.getData());
                    }
                }

            } else if (api.equals("QUERY_ORDER")) {          // 支付成功
                // A successful status query opens the same result screen with suc set to true,
                // passing the amount, time, coupon count and payment method name.
                try {
                    QueryPayBack queryPayBack = new Gson().fromJson(resultJO.toString(), QueryPayBack.class);
                    PayActivityCouponResultActivity_.intent(this).
                            extra("suc", true).
                            extra("paymoney", Global.priceFormat(Double.valueOf(queryPayBack.getData().getPayMoney()), false, false)).
                            extra("orderId", orderId).
                            extra("payTime", queryPayBack.getData().getTime())
                            .extra("num", "" + couponNum)
                            .extra("payWay", (selectedPayType.equals("wechat") ? "微信" : "支付宝")).start();
                    finish();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
