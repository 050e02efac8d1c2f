/*
 * Runs the in-store payment screen for one seller: it fetches the seller's detail, builds a
 * RecyclerView of amount inputs, tip rows and payment-method rows, and keeps the payable total in
 * the bottom bar in step with what the user types. Text watchers and row delegates write into
 * shared fields such as payMoney, noDiscountMoney, cardUseNoDiscount and payType, which
 * calculateDisMoney and displayMoney then read. Pressing pay posts an order, and parseJson routes
 * each reply by its request tag. A new order leads to WeChat or Alipay, then to a status query,
 * and finally to the payment result screen. The order code the server returns is kept in orderId,
 * so a retry started from the result screen sends that same code again.
 */
package com.evvotra.mobile.consumer.seller;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.delegate.ListItemEditDelegate;
import com.evvotra.mobile.consumer.common.delegate.ListItemTextDelegate;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.widget.PayTypeSelecter;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableRecyclerView;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.Dict;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.ListEdit;
import com.evvotra.mobile.consumer.model.ListItem;
import com.evvotra.mobile.consumer.model.OrderAddBack;
import com.evvotra.mobile.consumer.model.OrderAliAddBack;
import com.evvotra.mobile.consumer.model.PayType;
import com.evvotra.mobile.consumer.model.QueryPayBack;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.product.PayResultActivity_;
import com.evvotra.mobile.consumer.seller.delegate.PayTypeDelegate;
import com.evvotra.mobile.consumer.seller.delegate.PayTypeTitleDelegate;
import com.evvotra.mobile.consumer.seller.delegate.SellerYHDelegate;
import com.evvotra.mobile.consumer.seller.delegate.SellerYHTipsDelegate;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_seller_order)
public class SellerOrderActivity extends BaseActivity {

    @ViewById
    ObservableRecyclerView lv_content;

    @ViewById
    LinearLayout main;

    @ViewById
    TextView tvPrice;

    @ViewById
    SwipeRefreshLayout refresh_header;

    @ViewById
    LinearLayout opLayout;

    @ViewById
    TextView opPay;

    /**
     * This is the adapter's backing list. It is changed in place and then followed by
     * notifyDataSetChanged, so the adapter must keep working on this same instance.
     */
    public ArrayList<ItemView> viewList = new ArrayList<>();

    /**
     * Starts as an empty object and is replaced by the parsed seller detail. Its discount is on a
     * 10-point scale where 10 means full price, and depositPay and shopType decide which rows
     * appear.
     */
    private Seller.DetailObject detail = new Seller.DetailObject();

    @Extra
    long skuProductId = 0;

    @Extra
    long sellerId = 0;  //商家Id

    private boolean isCardSeller = false;//是否是会员卡商家

    private String shopName;

    private ItemView inputMoneyView;//输入金额view
    /**
     * The tips, discount-filter and excluded-amount rows are created once in initView and reused
     * on every rebuild, so contains, indexOf and remove can find the same objects.
     */
    private ItemView tipsItemView;//提示Itemview
    private ItemView filterDiscountView;//是否过滤金额View
    private ItemView filterDiscountEditView;//过滤金额输入框
    private ItemView yhItemView;

    /**
     * Kept as a field so calculateDisMoney can push the saving text into the discount row.
     */
    private SellerYHDelegate yhDelegate;

    /**
     * Must match a PayType.code from Dict.payTypes. "wechat" becomes payTool 0 in the order
     * request, and any other code becomes 1.
     */
    private String selectedPayType = "wechat";//默认微信支付

    private boolean cardUseNoDiscount = false;//是否过滤优惠金额

    /**
     * Holds the amount row model for ordinary sellers. It is recreated by each loadDelagate, and
     * the amount watcher writes the normalized amount back into its text.
     */
    private ListEdit edit;//输入金额

    private String orderRemark = "";

    private double payMoney = 0;//支付金额

    private double noDiscountMoney = 0;//不参与优惠金额

    private double couponMoney = 0;//抵用金额

    /**
     * Holds the one-decimal string from calculateDisMoney. It stays null until the first
     * calculation and is left unchanged when the discount is 10; displayMoney reads null or empty
     * as zero.
     */
    private String disMoney;//优惠金额
    private int payType = 0;//0全付 1押金
    /**
     * Created once in initView. The order-type row opens it and listens for the chosen payType.
     */
    private PayTypeSelecter selecter;
    //用户输入总价
    TextWatcher sellerMoneyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String value = s.toString().trim();
            if (!TextUtils.isEmpty(value) && value.length() > 0) {
                try {
                    // A value that does not parse, such as a lone ".", leaves payMoney at its
                    // previous value.
                    payMoney = Double.parseDouble(value);
                } catch (NumberFormatException e) {//处理输入的是“。”号的判断格式化出错的问题
                    e.printStackTrace();
                }
            } else
                payMoney = 0;
            // Turns the double back into text: typing 100 gives "100.0", which is trimmed to
            // "100". "1.05" contains ".0" but does not end with it, so it is kept as is.
            String str = payMoney + "";
            if (str.contains(".0") && str.endsWith(".0")) {
                edit.text = str.substring(0, str.indexOf(".0"));
            } else if (!str.equals("0")) {
                edit.text = str;
            } else {
                edit.text = "";
            }
            // The discount is computed before the display because displayMoney subtracts the
            // disMoney computed here.
            calculateDisMoney();
            displayMoney();
        }
    };
    //用户输入消费总价
    TextWatcher cardSellerMoneyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String value = s.toString().trim();
            if (!TextUtils.isEmpty(value) && value.length() > 0) {
                try {
                    payMoney = Double.parseDouble(value);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else
                payMoney = 0;
            // Card sellers get their saving inside displayMoney, so this watcher does not call
            // calculateDisMoney.
            displayMoney();
        }
    };

    //用户输入不参与优惠金额
    TextWatcher cardSellerNoDiscountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String value = s.toString().trim();
            if (!TextUtils.isEmpty(value) && value.length() > 0) {
                try {
                    noDiscountMoney = Double.parseDouble(value);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else
                noDiscountMoney = 0;
            // The excluded amount cannot exceed the total. For example, with a total of 50, typing
            // 80 falls back to 0.
            if (payMoney < noDiscountMoney) {
                noDiscountMoney = 0;//如果不参与 大于支付金额，则默认为0
            }
            calculateDisMoney();
            // The price bar is left unchanged while the total is zero or fully excluded.
            if (payMoney <= 0 || payMoney <= noDiscountMoney)
                return;
            displayMoney();
        }
    };
    //订单备注
    TextWatcher orderRemarkWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stored so that rebuilding the rows in loadDelagate keeps the remark text.
            orderRemark = s.toString();
        }
    };


    MultiItemTypeAdapter homeAdapter;

    @Click
    void opPay() {
        // Checks that an amount was entered, then asks for confirmation. The order request is
        // built only when isCardSeller is false.
        if (payMoney <= 0) {
            showMiddleToast("请输入付款金额");
            return;
        }
        new AlertDialog.Builder(this).setMessage("确认下单?").setPositiveButton("确定", (dialog, which) -> {
            try {
                if (!isCardSeller) {//普通商家走这
                    JSONObject params = new JSONObject();
                    // orderId stays "NA" until the server returns an order code, so a retry from
                    // the result screen sends the existing code.
                    if (!orderId.equals("NA"))
                        params.put("orderId", orderId);
                    params.put("sellerId", sellerId);
                    params.put("payMoney", payMoney);
                    params.put("payType", payType);
                    // payTool 0 means WeChat and 1 means any other method. parseJson uses the same
                    // selectedPayType to decide how to read the reply.
                    params.put("payTool", selectedPayType.equals("wechat") ? 0 : 1);
                    params.put("os", 0);
                    // The third argument is the tag that parseJson receives as url; here it is the
                    // same string as the endpoint.
                    postNetwork("https://api.portal.example/api/portal/na/order/add",
                            new StringEntity(params.toString(), "UTF-8"),
                            "https://api.portal.example/api/portal/na/order/add");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).setNegativeButton("取消", null).show();
    }

    @AfterViews
    void initView() {
        // When isForceOut returns true, nothing is built and no request is sent.
        if (isForceOut()) return;

        tipsItemView = new ItemView<String>().data(ItemView_delegate.seller_yh_tips, 0, null);
        yhDelegate = new SellerYHDelegate();
        filterDiscountView = new ItemView<String>().data(ItemView_delegate.card_order_tip, 0, null);
        // This excluded-amount row uses cardSellerNoDiscountWatcher for both seller kinds, because
        // loadDelagate can add it in either branch.
        filterDiscountEditView = new ItemView<ListEdit>().data(ItemView_delegate.list_item_edit, 0, new ListEdit(1, 1, "不参与优惠金额", noDiscountMoney > 0 ? Global.priceFormat(noDiscountMoney, false, false) : "", "请询问服务员后输入", cardSellerNoDiscountWatcher));

        Global.setupUI(this, findViewById(R.id.main));
        refresh_header.setColorSchemeResources(R.color.google_green);
        refresh_header.setOnRefreshListener(() -> {
            getData();
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        lv_content.setLayoutManager(layoutManager);
        lv_content.addItemDecoration(new GridSpacingItemDecoration());
        // Each ItemView_delegate value placed in viewList is drawn by one of these delegates.
        // yhDelegate is the shared instance that calculateDisMoney updates.
        homeAdapter = new MultiItemTypeAdapter(this, viewList);
        homeAdapter.addItemViewDelegate(new PayTypeTitleDelegate());
        homeAdapter.addItemViewDelegate(new PayTypeDelegate());
        homeAdapter.addItemViewDelegate(new ListItemTextDelegate());
        homeAdapter.addItemViewDelegate(new ListItemEditDelegate());
        homeAdapter.addItemViewDelegate(new CardOrderTipDelegate());
        homeAdapter.addItemViewDelegate(new CardOrderDiscountTipDelegate());
        homeAdapter.addItemViewDelegate(new SellerOrderTypeDelegate());
        homeAdapter.addItemViewDelegate(new SellerYHTipsDelegate());
        homeAdapter.addItemViewDelegate(yhDelegate);
        lv_content.setAdapter(homeAdapter);
        lv_content.setFocusable(false);
        lv_content.setFocusableInTouchMode(false);


        homeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                try {
                    ItemView<?> itemView = viewList.get(position);
                    // Only payment-method rows react to a click. Choosing one sets selectedPayType
                    // and marks each pay_type row as selected exactly when its code matches.
                    if (itemView.itemView_delegate.equals(ItemView_delegate.pay_type)) {
                        PayType payType = (PayType) itemView.data;
                        selectedPayType = payType.code;
                        for (ItemView<?> mItemView : viewList) {
                            if (mItemView.itemView_delegate.equals(ItemView_delegate.pay_type)) {
                                PayType mPayType = (PayType) mItemView.data;
                                if (mPayType.code.equals(selectedPayType))
                                    mPayType.selected = true;
                                else
                                    mPayType.selected = false;
                            }
                        }
                        homeAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        selecter = new PayTypeSelecter().init(this).create();


        // This is the first detail request. The rows are built only in loadUI, once the request
        // has answered.
        getData();
    }

    private void loadUI() {
        // Runs after the seller detail arrives. It stops the refresh spinner, shows the pay bar,
        // rebuilds the rows and refreshes the total.
        refresh_header.setRefreshing(false);
        opLayout.setVisibility(View.VISIBLE);
        loadDelagate();
        displayMoney();

    }

    /**
     * 计算优惠金额
     */
    private void calculateDisMoney() {
        // A discount of 10 means full price, so returning here leaves disMoney and the discount
        // row untouched.
        if (detail.discount == 10) return;
        if (payMoney != 0) {
            // Building BigDecimal from Double.toString keeps typed decimals such as 8.5 exact.
            BigDecimal dis = new BigDecimal(Double.toString(detail.discount));
            BigDecimal ten = new BigDecimal("10");
            BigDecimal pay = new BigDecimal(Double.toString(payMoney));
            BigDecimal unDiscount = new BigDecimal(Double.toString(noDiscountMoney));
            BigDecimal rDiscount = ten.subtract(dis);
            DecimalFormat df = new DecimalFormat("0.0");
            // The saving is (10 - discount) × max(total - excluded, 0) / 10, rounded to one
            // decimal. For example, discount 8.5, total 100 and excluded 20 give 1.5 × 80 / 10 =
            // 12, stored as "12.0".
            disMoney = df.format(rDiscount.multiply(pay.subtract(unDiscount).max(BigDecimal.ZERO)).divide(ten));//优惠金额
            // The discount row shows the saving with a leading minus sign.
            yhDelegate.setNum("-" + Global.priceFormat(Double.parseDouble(disMoney), false, false));
        } else {
            disMoney = "0";
            yhDelegate.setNum("0");
        }


    }

    //加载插孔
    private void loadDelagate() {
        // Rebuilds every row from the current fields, so any toggle can call it to bring the list
        // back in line with the state.
        viewList.clear();
        if (!isCardSeller) {
            // When present, the order-type row sits at index 0 and the amount row at index 1, the
            // layout that SellerOrderTypeDelegate relies on when it inserts at index 2.
            if (detail.depositPay == 1)
                viewList.add(new ItemView<>().data(ItemView_delegate.seller_order_type, 0, null));
            // A fresh ListEdit is built from payMoney each time, so the entered amount survives a
            // rebuild.
            edit = new ListEdit(1, 1, "支付金额", payMoney > 0 ? Global.priceFormat(payMoney, false, false) : "", "请询问店员后输入", sellerMoneyWatcher);
            edit.setNeedFoucs(true);
            inputMoneyView = new ItemView<ListEdit>().data(ItemView_delegate.list_item_edit, 0, edit);
            viewList.add(inputMoneyView);
            // Deposit payments show the tip row instead of the discount-filter checkbox.
            if (payType == 1)
                viewList.add(tipsItemView);
            else
                viewList.add(filterDiscountView);

            // The excluded-amount input follows the checkbox and is placed right after it. It is
            // dropped in deposit mode.
            if (cardUseNoDiscount && payType != 1) {//展示不参与优惠金额
                if (!viewList.contains(filterDiscountEditView))
                    viewList.add(viewList.indexOf(filterDiscountView) + 1, filterDiscountEditView);
            } else
                viewList.remove(filterDiscountEditView);

            // Only discounted sellers get the saving row, which is seeded with the current
            // disMoney.
            if (detail.discount != 10) {
                yhItemView = new ItemView<String>().data(ItemView_delegate.seller_yh, 0, disMoney);
                viewList.add(yhItemView);
            }
        } else {
            // Card sellers enter a consumption total instead, and see the saving computed in
            // displayMoney through the discount-tip row.
            viewList.add(new ItemView<ListEdit>().data(ItemView_delegate.list_item_edit, 0, new ListEdit(1, 1, "消费总额", payMoney > 0 ? Global.priceFormat(payMoney, false, false) : "", "请询问服务员后输入", cardSellerMoneyWatcher)));
            viewList.add(filterDiscountView);
            if (cardUseNoDiscount)
                viewList.add(filterDiscountEditView);
            viewList.add(new ItemView<String>().data(ItemView_delegate.card_order_discount_tip, 0, null));

        }
        // The rows shared by both seller kinds follow: remark, shop name, then the payment
        // methods.
        viewList.add((new ItemView().data(ItemView_delegate.list_item_edit, 0, new ListEdit(1, 0, "订单备注", orderRemark, "", orderRemarkWatcher))));
        viewList.add((new ItemView().data(ItemView_delegate.list_item_text, 0, new ListItem(3, "消费店铺", detail.title, true))));
        viewList.add((new ItemView().data(ItemView_delegate.pay_type_title, 0, null)));
        for (PayType payType : Dict.payTypes
                ) {
            // The selection flags are written on the shared Dict.payTypes objects so they match
            // selectedPayType.
            payType.selected = payType.code.equals(selectedPayType) ? true : false;
            viewList.add(new ItemView<PayType>().data(ItemView_delegate.pay_type, 0, payType));
        }

        homeAdapter.notifyDataSetChanged();
    }

    private void getData() {
        // The tag is the URL without the query string, which is what parseJson compares against.
        getNetwork("https://api.portal.example/api/portal/noa/seller/detail/?sellerId=" + sellerId, "https://api.portal.example/api/portal/noa/seller/detail/");
    }

    @Override
    public void parseJson(int action, JSONObject resObj,
                          String url, int statusCode, Object originObj) throws JSONException {
        super.parseJson(action, resObj, url, statusCode, originObj);
        hideLoading();
        // A positive action is handled as a failure. A failed status query still opens the result
        // screen with suc false and waits for result code 52; other failures show the server
        // message.
        if (action > 0) {
            if (url.equals("QUERY_ORDER")) {

                QueryPayBack queryPayBack = new Gson().fromJson(resObj.toString(), QueryPayBack.class);

                PayResultActivity_.intent(this)
                        .extra("suc", false)
                        .extra("money", new DecimalFormat("0.00").format(new BigDecimal(queryPayBack.getData().getPayMoney())))
                        .extra("orderId", orderId)
                        .extra("payTime", queryPayBack.getData().getTime())
                        .extra("payWay", selectedPayType.equals("wechat") ? "微信" : "支付宝")
                        .extra("shopName", shopName)
                        .startForResult(52);
            } else showErrorMsg(action, resObj);

        } else {
            // Success path, dispatched by request tag.
            if (url.equals("https://api.portal.example/api/portal/noa/seller/detail/")) {
                refresh_header.setRefreshing(false);
                JSONObject dataObject = resObj.getJSONObject("data");
                if (dataObject != null) {
                    detail = new Seller.DetailObject(dataObject.getJSONObject("detail"));
                    // shopType 1 marks a card seller, which switches both the rows and the price
                    // formula.
                    isCardSeller = detail.shopType == 1;
                    shopName = detail.title;
                    loadUI();
                }
            } else if (url.equals("https://api.portal.example/api/portal/na/order/add")) {
                // The reply shape depends on the chosen method: WeChat returns signing fields for
                // a PayReq, while Alipay returns an order string for PayTask.
                if (selectedPayType.equals("wechat")) {
                    OrderAddBack orderAddBack = new Gson().fromJson(resObj.toString(), OrderAddBack.class);
                    orderId = orderAddBack.getData().getCode();
                    wxPay(orderAddBack.getData());
                } else {
                    OrderAliAddBack orderAliAddBack = new Gson().fromJson(resObj.toString(), OrderAliAddBack.class);
                    orderId = orderAliAddBack.getData().getCode();
                    alPay(orderAliAddBack.getData());
                }
            } else if (url.equals("QUERY_ORDER")) {
                // A successful query opens the result screen with suc true and closes this screen.
                QueryPayBack queryPayBack = new Gson().fromJson(resObj.toString(), QueryPayBack.class);

                PayResultActivity_.intent(this)
                        .extra("suc", true)
                        .extra("money", new DecimalFormat("0.00").format(new BigDecimal(queryPayBack.getData().getPayMoney())))
                        .extra("orderId", orderId)
                        .extra("payTime", queryPayBack.getData().getTime())
                        .extra("payWay", selectedPayType.equals("wechat") ? "微信" : "支付宝")
                        .extra("shopName", shopName)
                        .start();
                finish();

            }
        }
    }

    /**
     * 展现金额
     */
    private void displayMoney() {
        // Card sellers compute the saving here as couponMoney = (total - excluded) × (10 -
        // discount) / 10. For example, total 100, excluded 20 and discount 9 give 8 off and a
        // price of 92.
        if (isCardSeller) {
            if (payMoney > 0) {
                double disMoney = payMoney - noDiscountMoney;
                // An excluded amount above the total is clamped down to the total, which makes the
                // saving 0.
                if (disMoney < 0) {
                    noDiscountMoney = payMoney;
                    disMoney = 0;
                }
                couponMoney = disMoney * (10 - detail.discount) / 10;
            } else
                couponMoney = 0;
            tvPrice.setText(Global.priceFormat(payMoney - couponMoney, true, false));
        } else {
            // Other sellers subtract the disMoney string, read as 0 when it is null or empty.
            tvPrice.setText(Global.priceFormat(payMoney - Double.parseDouble(disMoney == null ? "0" : disMoney.isEmpty() ? "0" : disMoney), true, false));
        }
    }

    private String orderId = "NA";

    // 查询账单有没有成功
    private void queryPayResult(int payTool, String orderId) {
        // payTool tells the server which channel to check: 1 comes from the Alipay handler and 0
        // from the broadcast receiver. The reply returns to parseJson under the QUERY_ORDER tag.
        try {
            JSONObject params = new JSONObject();
            params.put("orderCode", orderId);
            params.put("payTool", payTool);
            params.put("os", 0);
            postNetwork("https://api.portal.example/api/portal/na/order/query/status", new StringEntity(params.toString(), "UTF-8"), "QUERY_ORDER");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信支付初始化
     */
    private void wxPay(OrderAddBack.DataBean data) {
        // Copies the server's signed prepay fields into a PayReq and hands it to the WeChat app.
        // This method does not wait for the outcome.
        PayReq req = new PayReq();
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.packageValue = data.getPackageX();
        req.sign = data.getSign();
        api.sendReq(req);
    }

    /**
     * 阿里支付
     */
    private void alPay(OrderAliAddBack.DataBean data) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and reports back
        // through mHandler.
        Runnable payRunnable = () -> {

            PayTask alipay = new PayTask(this);
            Map<String, String> result = null;
            // A thrown exception leaves result null. The handler does not read the result and
            // queries the server either way.
            try {
                result = alipay.payV2(data.getAli(), true);
            } catch (Exception e) {
            }

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private final int SDK_PAY_FLAG = 50;
    //回调主线程
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {//阿里支付结果回调
                    queryPayResult(1, orderId);
                    break;

                }
                default:
                    break;
            }
        }
    };

    private boolean receiverRegistered = false;

    private void register() {
        // Called from each onResume. The flag keeps the receiver from being registered twice.
        if (receiver != null && !receiverRegistered) {
            receiverRegistered = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("query");
            registerReceiver(receiver, intentFilter);
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On the "query" action, checks the order status with payTool 0, the code opPay sends
            // for WeChat.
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
        register();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result screen answers with 52 to ask for another attempt. Clicking pay again repeats
        // the confirm and order flow with the stored orderId.
        if (requestCode == 52 && resultCode == 52) {
            opPay.performClick();
        }
    }

    /**
     * 会员卡消费下单delegate
     */
    public class CardOrderTipDelegate implements ItemViewDelegate<ItemView> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_card_order_tip;
        }

        @Override
        public boolean isForViewType(ItemView item, int position) {
            return item.itemView_delegate.equals(ItemView_delegate.card_order_tip);
        }

        @Override
        public void convert(ViewHolder holder, ItemView itemView, int position) {
            CheckBox checkBox = holder.getView(R.id.useDiscount);
            // The checkbox is set from cardUseNoDiscount each time the row is bound.
            if (cardUseNoDiscount) {
                checkBox.setChecked(true);
            } else
                checkBox.setChecked(false);
            // Unchecking also clears the excluded amount. The totals are recomputed before
            // loadDelagate rebuilds the rows, which adds or drops the excluded-amount input; only
            // ordinary sellers use calculateDisMoney.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                cardUseNoDiscount = isChecked;
                if (!cardUseNoDiscount)
                    noDiscountMoney = 0;
                if (!isCardSeller)
                    calculateDisMoney();
                displayMoney();
                loadDelagate();
            });

        }
    }

    public class CardOrderDiscountTipDelegate implements ItemViewDelegate<ItemView> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_card_order_discount_tip;
        }

        @Override
        public boolean isForViewType(ItemView item, int position) {
            return item.itemView_delegate.equals(ItemView_delegate.card_order_discount_tip);
        }

        @Override
        public void convert(ViewHolder holder, ItemView itemView, int position) {
            // Shows couponMoney, which displayMoney sets for card sellers.
            holder.setText(R.id.resume, String.valueOf(Global.priceFormat(couponMoney, true, true)));

        }
    }

    /**
     * 分割线
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Adds 12dp above any row whose adapter view type is 0.
            int position = parent.getChildAdapterPosition(view);
            if (homeAdapter.getItemViewType(position) == 0) {
                outRect.top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, view.getResources().getDisplayMetrics());
            }
        }
    }

    public class SellerOrderTypeDelegate implements ItemViewDelegate<ItemView> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_seller_order_type;
        }

        @Override
        public boolean isForViewType(ItemView item, int position) {
            return item.itemView_delegate.equals(ItemView_delegate.seller_order_type);
        }

        @Override
        public void convert(ViewHolder holder, ItemView itemView, int position) {
            // Tapping the row opens the full-or-deposit selector over the main layout.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selecter.show(main);
                }
            });
            // The chosen payType (0 full, 1 deposit) is stored for opPay and for the next
            // loadDelagate. The rows are edited in place rather than rebuilt.
            selecter.addListener((payType) -> {
                SellerOrderActivity.this.payType = payType;
                ((TextView) holder.getView(R.id.resume)).setText(payType == 0 ? "全款" : "押金");
                if (payType == 0) {
                    viewList.remove(tipsItemView);
                    if (!viewList.contains(filterDiscountView)) {
                        // Full payment puts the discount-filter checkbox back right after the
                        // amount row.
                        viewList.add(viewList.indexOf(inputMoneyView) + 1, filterDiscountView);
                    }
                    homeAdapter.notifyDataSetChanged();
                } else {
                    // Deposit mode removes both the checkbox and the excluded-amount input.
                    // noDiscountMoney is not reset here.
                    viewList.remove(filterDiscountView);
                    viewList.remove(filterDiscountEditView);
                    if (!viewList.contains(tipsItemView)) {
                        // Index 2 follows the order-type row at 0 and the amount row at 1, the
                        // order loadDelagate builds whenever this row exists.
                        viewList.add(2, tipsItemView);
                    }
                    homeAdapter.notifyDataSetChanged();
                }


            });

        }

        public void change(String str) {
        }
    }


}
