/*
 * Shows one order loaded by the id extra, lists its goods, and lets the user pay an outstanding
 * amount with WeChat or Alipay, then confirms the payment with the server. initView requests the
 * order, and parseJson fills the views from the response and stores sellerId, oidForCopy and
 * oidForPay. opPay first reveals the pay-type panel and on a second tap posts the continue-pay
 * request; parseJson then passes that response to wxPay or alPay according to payTypeChoosen.
 * Alipay reports back through mHandler and WeChat through the "query" broadcast, and both paths
 * call queryPayResult. Its response opens the result screen and closes this one.
 */
package com.evvotra.mobile.consumer.my;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.RoundImageView;
import com.evvotra.mobile.consumer.model.OrderAddBack;
import com.evvotra.mobile.consumer.model.OrderAliAddBack;
import com.evvotra.mobile.consumer.model.OrderDetailBack;
import com.evvotra.mobile.consumer.model.QueryPayBack;
import com.evvotra.mobile.consumer.product.PayResultActivity_;
import com.evvotra.mobile.consumer.product.ProductDetailActivity_;
import com.evvotra.mobile.consumer.seller.SellerDetailActivity_;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseActivity {

    /**
     * Order id appended to the detail URL in getData; if the extra is absent, the default 0 is
     * sent as is.
     */
    @Extra
    long id = 0;

    @ViewById
    RecyclerView rcv;
    @ViewById(R.id.seller_nick)
    TextView seller_nick;
    @ViewById
    TextView tvType, tvPrice;
    @ViewById
    ConstraintLayout cl_money_pay_first, cl_money_pay_second, cl_pay_type, cl_order_address, cl_order_mess, cl_seller;
    @ViewById
    TextView tv_money_pay_first, tv_money_pay_second, tv_money_pay_second_tips,
            tv_order_money_discount, tv_order_money_all,
            tv_order_pay_way_first, tv_order_pay_way_end,
            tv_order_create_time, tv_order_pay_end_time,
            tv_remark, tv_taker_name, tv_phone, tv_address_detail, tv_order_id, tv_copy;
    @ViewById
    LinearLayout opLayout;
    @ViewById
    ImageView img_ali, img_wechat, seller_arrow_img;
    @ViewById
    SwipeRefreshLayout refresh_header;
    @Extra
    int payType = 0;
    @ViewById
    RoundImageView seller_img;


    /**
     * Selects WeChat (0) for the continue-pay request and the later status query, and leaves only
     * the WeChat check mark visible.
     */
    @Click
    void ll_wechat() {
        payTypeChoosen = 0;
        img_wechat.setVisibility(View.VISIBLE);
        img_ali.setVisibility(View.GONE);
    }

    /**
     * Selects Alipay (1), the other value parseJson and the result screen distinguish, and moves
     * the check mark to the Alipay row.
     */
    @Click
    void ll_ali() {
        payTypeChoosen = 1;
        img_wechat.setVisibility(View.GONE);
        img_ali.setVisibility(View.VISIBLE);
    }


    @Click
    void opPay() {
        // Two-step button: the first tap only opens the pay-type panel, and the next tap sends the
        // payment request.
        if (showPayTypeSelect) {
            JSONObject requestData = new JSONObject();
            try {
                requestData.put("orderId", oidForPay);
                requestData.put("tool", payTypeChoosen);
                // orderId and tool travel in the query string with no entity posted; the last
                // argument is the tag parseJson compares to route the response.
                postNetwork("https://api.shop.example/api/portal/na/order/continue/pay?orderId=" + oidForPay + "&tool=" + payTypeChoosen, null, "https://api.shop.example/api/portal/na/order/continue/pay");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The order-info block and the pay-type panel share the screen area, so one is hidden
            // as the other appears.
            cl_order_mess.setVisibility(View.GONE);
            cl_pay_type.setVisibility(View.VISIBLE);
            showPayTypeSelect = true;
        }
    }


    @Click
    void tv_copy() {
        // oidForCopy stays empty until an order response arrives, so a tap before that does
        // nothing.
        if (!TextUtils.isEmpty(oidForCopy)) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(oidForCopy);
            Toast.makeText(OrderDetailActivity.this, "复制单号成功", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Stays 0 until the order loads, and the seller row click in initView ignores 0.
     */
    private long sellerId = 0;
    private String oidForCopy = "";

    /**
     * Sub-order id charged by continue-pay: the second sub-order for split orders at status 4, the
     * first sub-order for other orders, and 0 if neither was found.
     */
    private long oidForPay = 0;


    private List<OrderDetailBack.DataBean.DetailsBean> list = new ArrayList<>();
    /**
     * False until the first pay tap opens the pay-type panel; it is never set back, so later taps
     * go straight to payment.
     */
    private boolean showPayTypeSelect = false;
    /**
     * 0 means WeChat and 1 Alipay. It also decides which response model parseJson reads for
     * continue-pay and the pay-way text sent to the result screen.
     */
    private int payTypeChoosen = 0;
    /**
     * Order code from the continue-pay response, later sent to the status query and passed to the
     * result screen.
     */
    private String orderId;

    @AfterViews
    void initView() {
        // If isForceOut reports true, nothing is wired and no request is made.
        if (isForceOut()) return;
        refresh_header.setColorSchemeResources(R.color.google_green);
        // A pull to refresh reloads the whole order, and parseJson stops the spinner on both
        // success and error.
        refresh_header.setOnRefreshListener(() -> {
            getData();
        });
        rcv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this same list object, so parseJson must clear and refill it rather
        // than assign a new list.
        rcv.setAdapter(new OrderGoodsAdapter(OrderDetailActivity.this, list));
        // The WeChat check mark is shown at start to match payTypeChoosen's default of 0.
        img_wechat.setVisibility(View.VISIBLE);
        cl_seller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sellerId != 0)
                    SellerDetailActivity_.intent(OrderDetailActivity.this).sellerId(sellerId).start();
            }
        });
        getData();
        showLoading(OrderDetailActivity.this);
    }


    private void getData() {
        // The tag leaves out the id, so every order detail response reaches the same branch in
        // parseJson.
        getNetwork("https://api.shop.example/api/user/na/member/order/" + id, "https://api.shop.example/api/user/na/member/order");
    }

    /**
     * Kept from the order response for the result screen that the status query opens.
     */
    private String shopName;

    @SuppressLint({"SimpleDateFormat", "SetTextI18n"})
    @Override
    public void parseJson(int code, JSONObject json, String netAddress, int requestCode, Object data) throws JSONException {
        super.parseJson(code, json, netAddress, requestCode, data);
        // Runs for every response, success or failure, so the loading dialog never outlives a
        // request.
        hideLoading();
        // A code of 0 counts as success; any other code stops the refresh spinner and shows the
        // server's message.
        if (code == 0) {
            if (netAddress.equals("https://api.shop.example/api/user/na/member/order")) {
                OrderDetailActivity.this.refresh_header.setRefreshing(false);
                OrderDetailBack back = new Gson().fromJson(json.toString(), OrderDetailBack.class);
                sellerId = back.getData().getSellerId();
                oidForCopy = back.getData().getMainCode();
                // payType 1 marks a split order paid as a deposit and then a balance. For these,
                // subOrders index 0 is the deposit and index 1 the balance.
                boolean isSplitPay = back.getData().getPayType() == 1;
                int status = back.getData().getStatus();
                // Refilled in place and followed by notifyDataSetChanged so that the adapter
                // sharing this list redraws.
                list.clear();
                list.addAll(back.getData().getDetails());
                rcv.getAdapter().notifyDataSetChanged();

                iconfromNetwork(seller_img, back.getData().getSellerPic());
                shopName = back.getData().getSellerName();
                seller_nick.setText(back.getData().getSellerName());
                opLayout.setVisibility(status == 4 ? View.VISIBLE : View.GONE);
                cl_money_pay_first.setVisibility(isSplitPay ? View.VISIBLE : View.GONE);
                cl_money_pay_second.setVisibility(isSplitPay ? View.VISIBLE : View.GONE);
                tv_order_money_discount.setVisibility(back.getData().getDiscountMoney() == 0 ? View.GONE : View.VISIBLE);
                tv_order_money_discount.setText(Global.priceFormat(back.getData().getDiscountMoney()));

                // Balance is goods price minus the amount paid, parsed from their string forms. If
                // either parse fails, leftPay stays "0". Example: 100.5 and 30 give "70.5".
                BigDecimal goodsPriceBig = null;
                BigDecimal payMoneyBig = null;
                try {
                    goodsPriceBig = new BigDecimal(back.getData().getGoodsPrice() + "");
                } catch (Exception e) {
                }
                try {
                    payMoneyBig = new BigDecimal(back.getData().getPayMoney() + "");
                } catch (Exception e) {
                }
                String leftPay = "0";
                if (null != goodsPriceBig && null != payMoneyBig) {
                    leftPay = String.valueOf(goodsPriceBig.subtract(payMoneyBig));
                }

                // The address may be missing, empty or the literal text "null". Otherwise it is a
                // JSON string read for its name, tel and address keys, and a missing key throws
                // JSONException out of parseJson.
                if (back.getData().getAddress() == null || back.getData().getAddress().isEmpty() || back.getData().getAddress().equals("null")) {
                    cl_order_address.setVisibility(View.GONE);
                } else {
                    cl_order_address.setVisibility(View.VISIBLE);
                    JSONObject addressJson = new JSONObject(back.getData().getAddress());
                    tv_taker_name.setText(addressJson.getString("name"));
                    tv_phone.setText(addressJson.getString("tel"));
                    tv_address_detail.setText(addressJson.getString("address"));
                }
                tv_order_id.setText(String.format("订单编号 : %s", back.getData().getMainCode()));
                // The prefix is always set, so visibility alone decides whether an empty note is
                // shown.
                tv_remark.setText("备注 : " + back.getData().getNote());
                tv_remark.setVisibility(back.getData().getNote() == null || TextUtils.isEmpty(back.getData().getNote())
                        ? View.GONE : View.VISIBLE);
                if (isSplitPay) {
                    if (back.getData() != null && back.getData().getSubOrders() != null && back.getData().getSubOrders().size() > 0) {
                        tv_money_pay_first.setText("¥" + back.getData().getSubOrders().get(0).getPayMoney());
                    }
                    // Status 3 shows a placeholder balance, status 4 shows the computed balance in
                    // the pay bar, and statuses 1 and 5 show the paid balance and total.
                    if (status == 3) {
                        tv_money_pay_second_tips.setText("尾款：待开始");
                        tv_money_pay_second.setText("¥待生成");
                    }
                    if (status == 4) {
                        if (back.getData() != null && back.getData().getSubOrders() != null && back.getData().getSubOrders().size() > 1) {
                            // At status 4 the balance sub-order becomes the one that opPay's
                            // continue-pay request charges.
                            oidForPay = back.getData().getSubOrders().get(1).getSubId();
                        }
                        tv_money_pay_second_tips.setText("尾款：待支付");
                        tv_money_pay_second.setText("¥" + leftPay);
                        tvType.setText("支付尾款：");
                        tvPrice.setText(leftPay);
                    }
                    if (status == 1) {
                        tv_money_pay_second_tips.setText("尾款：已完成");
                        if (back.getData() != null && back.getData().getSubOrders() != null && back.getData().getSubOrders().size() > 1) {
                            tv_money_pay_second.setText("¥" + back.getData().getSubOrders().get(1).getPayMoney());
                        }
                        tv_order_money_all.setText(Html.fromHtml("付款金额 : <font color='#F55E03'>" + "¥" + Global.priceFormat(back.getData().getPayMoney(), false, false) + "</font>"));
                    }
                    if (status == 5) {
                        tv_money_pay_second_tips.setText("待核销");
                        if (back.getData() != null && back.getData().getSubOrders() != null && back.getData().getSubOrders().size() > 1) {
                            tv_money_pay_second.setText("¥" + back.getData().getSubOrders().get(1).getPayMoney());
                        }
                        tv_order_money_all.setText(Html.fromHtml("付款金额 : <font color='#F55E03'>" + "¥" + Global.priceFormat(back.getData().getPayMoney(), false, false) + "</font>"));
                    }

                    if (back.getData() != null && back.getData().getSubOrders() != null && back.getData().getSubOrders().size() > 0) {
                        // payTime is in seconds, and appending "000" turns it into milliseconds
                        // (1500000000 becomes 1500000000000). A non-numeric value throws
                        // NumberFormatException here, outside the try below.
                        tv_order_create_time.setText("押金下单时间 : " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.valueOf(back.getData().getSubOrders().get(0).getPayTime() + "000"))));
                        // payTool 0 is labelled WeChat and any other value Alipay, matching
                        // payTypeChoosen's encoding.
                        tv_order_pay_way_first.setText("押金支付方式 : " + (back.getData().getSubOrders().get(0).getPayTool() == 0 ? "微信" : "支付宝"));
                    }
                    // Only the balance-time block catches NumberFormatException, so a bad balance
                    // timestamp leaves its rows unchanged instead of aborting parsing.
                    try {
                        if (back.getData() != null && back.getData().getSubOrders() != null && back.getData().getSubOrders().size() > 1) {
                            tv_order_pay_end_time.setText("尾款时间 : " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.valueOf(back.getData().getSubOrders().get(1).getPayTime() + "000"))));
                            tv_order_pay_way_end.setText("尾款支付方式 : " + (back.getData().getSubOrders().get(1).getPayTool() == 0 ? "微信" : "支付宝"));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Balance time, balance method and total appear only at status 1, although the
                    // status 5 branch also fills the total's text.
                    tv_order_pay_end_time.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
                    tv_order_pay_way_end.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
                    tv_order_money_all.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
                } else {
                    if (back.getData() != null && back.getData().getSubOrders() != null && back.getData().getSubOrders().size() > 0) {
                        // A non-split order has a single sub-order, which is the one continue-pay
                        // charges.
                        oidForPay = back.getData().getSubOrders().get(0).getSubId();
                        tv_order_pay_way_first.setText("支付方式 : " + (back.getData().getSubOrders().get(0).getPayTool() == 0 ? "微信" : "支付宝"));
                        tvPrice.setText("¥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(back.getData().getSubOrders().get(0).getPayMoney())));
                        tv_order_money_all.setText(Html.fromHtml("付款金额 : <font color='#F55E03'>" + "¥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(back.getData().getSubOrders().get(0).getPayMoney())) + "</font>"));
                    }
                    // createdAt is in seconds too, and the same "000" suffix converts it for Date.
                    tv_order_create_time.setText("下单时间 : " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.valueOf(back.getData().getCreatedAt() + "000"))));
                    tv_order_pay_end_time.setVisibility(View.GONE);
                    tv_order_pay_way_end.setVisibility(View.GONE);
                }
                // This overrides the status rule applied to opLayout earlier: split orders show the
                // pay bar only at status 4, other orders for every status except 1, 3 and 5.
                opLayout.setVisibility((isSplitPay ? status == 4 : status != 1 && status != 3 && status != 5) ? View.VISIBLE : View.GONE);
            } else if (netAddress.equals("https://api.shop.example/api/portal/na/order/continue/pay")) {
                // The response shape follows the chosen tool: WeChat returns the fields for a
                // PayReq, Alipay an order string, and both carry the order code kept in orderId.
                if (payTypeChoosen == 0) {
                    OrderAddBack back = new Gson().fromJson(json.toString(), OrderAddBack.class);
                    orderId = back.getData().getCode();
                    wxPay(back.getData());
                } else {
                    OrderAliAddBack back = new Gson().fromJson(json.toString(), OrderAliAddBack.class);
                    orderId = back.getData().getCode();
                    alPay(back.getData());
                }
            } else if (netAddress.equals("QUERY_ORDER")) {
                QueryPayBack back = new Gson().fromJson(json.toString(), QueryPayBack.class);
                // The paid amount is shown with two decimals, so 12.5 becomes "12.50". The
                // activity then finishes, and back does not return to the unpaid order.
                PayResultActivity_.intent(this).extra("suc", true)
                        .extra("money", new DecimalFormat("0.00").format(new BigDecimal(back.getData().getPayMoney())))
                        .extra("orderId", orderId)
                        .extra("payTime", back.getData().getTime())
                        .extra("payWay", payTypeChoosen == 0 ? "微信" : "支付宝")
                        .extra("shopName", shopName)
                        .start();
                finish();
            }
        } else {
            refresh_header.setRefreshing(false);
            showButtomToast(json.getString("message"));
        }
    }


    /**
     * Sends orderCode, payTool (0 WeChat, 1 Alipay) and os 0 as a UTF-8 JSON body under the
     * QUERY_ORDER tag, which parseJson turns into the result screen.
     */
    private void queryPayResult(int payTool, String orderCode) {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("orderCode", orderCode);
            requestData.put("payTool", payTool);
            requestData.put("os", 0);
            HttpEntity entity = new StringEntity(requestData.toString(), "UTF-8");
            postNetwork("https://api.shop.example/api/portal/na/order/query/status", entity, "QUERY_ORDER");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills a PayReq entirely from the server's signed response and hands it to the WeChat app.
     * The outcome comes back later as the "query" broadcast handled by receiver.
     */
    private void wxPay(OrderAddBack.DataBean data) {
        PayReq request = new PayReq();
        IWXAPI api = WXAPIFactory.createWXAPI(OrderDetailActivity.this, "YOUR_WX_APP_ID");
        request.appId = data.getAppid();
        request.partnerId = data.getPartnerid();
        request.prepayId = data.getPrepayid();
        request.nonceStr = data.getNoncestr();
        request.timeStamp = data.getTimestamp();
        request.packageValue = data.getPackageX();
        request.sign = data.getSign();
        api.sendReq(request);
    }

    /**
     * payV2 blocks, so it runs on a new thread and reports through mHandler on the main thread. An
     * exception leaves result null, but the message is still sent, so the server query always
     * runs.
     */
    private void alPay(OrderAliAddBack.DataBean data) {
        Runnable runnable = () -> {
            PayTask alipay = new PayTask(OrderDetailActivity.this);
            Map<String, String> result = null;
            try {
                result = alipay.payV2(data.getAli(), true);
            } catch (Exception e) {
            }
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(runnable);
        payThread.start();
    }

    /**
     * Message code that mHandler checks so it reacts only to the Alipay thread's message.
     */
    private final int SDK_PAY_FLAG = 50;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Alipay result map in msg.obj is not read. The payment outcome is taken from the
            // server status query instead.
            if (msg.what == SDK_PAY_FLAG) {
                queryPayResult(1, orderId);
            }
        }
    };
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The WeChat flow ends with a broadcast carrying the "query" action, which triggers
            // the status query with payTool 0.
            if (intent.getAction() != null && intent.getAction().equals("query")) {
                queryPayResult(0, orderId);
            }
        }
    };

    /**
     * Keeps register from adding the receiver more than once.
     */
    private boolean receiverRegistered;

    /**
     * onResume runs on each return to this screen, for example coming back from a payment app; the
     * flag limits registration to the first call.
     */
    private void register() {
        if (receiver != null && !receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("query");
            registerReceiver(receiver, filter);
            receiverRegistered = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        register();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it keeps onDestroy from failing.
        try {
            if (receiver != null)
                unregisterReceiver(receiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Draws one row per goods line from the list shared with the activity; tapping a row opens
     * that product's detail screen.
     */
    public class OrderGoodsAdapter extends RecyclerView.Adapter<OrderGoodsHolder> {

        private Context mContext;
        private List<OrderDetailBack.DataBean.DetailsBean> list;

        public OrderGoodsAdapter(Context mContext, List<OrderDetailBack.DataBean.DetailsBean> list) {
            this.mContext = mContext;
            this.list = list;
        }

        @NonNull
        @Override
        public OrderGoodsHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new OrderGoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_goods, viewGroup, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull OrderGoodsHolder orderGoodsHolder, int i) {
            // Each bind resets every field of the recycled holder, so no value from another row is
            // left showing.
            iconfromNetwork(orderGoodsHolder.goodsPic, list.get(i).getPic());
            orderGoodsHolder.goodsName.setText(list.get(i).getGoodsName());
            orderGoodsHolder.goodsType.setText(list.get(i).getGoodsSku());
            orderGoodsHolder.goodsCount.setText("数量 : " + list.get(i).getCount());
            orderGoodsHolder.goodsPrice.setText("¥" + list.get(i).getUnitPrice());
            // The click listener captures the position from this bind and is replaced whenever the
            // holder is bound again.
            orderGoodsHolder.itemView.setOnClickListener(view ->
                    ProductDetailActivity_.intent(mContext).productId(list.get(i).getGoodsId()).start());
        }

        @Override
        public int getItemCount() {
            // Reads the shared list directly, so the count follows whatever parseJson last loaded.
            return list.size();
        }

    }

    /**
     * Looks up the row's views once when it is created, so binding does no findViewById calls.
     */
    public class OrderGoodsHolder extends RecyclerView.ViewHolder {

        ImageView goodsPic;
        TextView goodsName, goodsType, goodsCount, goodsPrice;

        public OrderGoodsHolder(@NonNull View itemView) {
            super(itemView);

            goodsPic = itemView.findViewById(R.id.imageView1);
            goodsName = itemView.findViewById(R.id.title);
            goodsType = itemView.findViewById(R.id.tvSku);
            goodsCount = itemView.findViewById(R.id.tvNum);
            goodsPrice = itemView.findViewById(R.id.price);

        }
    }
}
