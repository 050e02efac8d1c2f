/*
 * Lets a user pay a seller. It loads the seller's details, reads an entered amount and an optional
 * part that is exempt from discount, and applies the shop discount. It then applies either a
 * coupon or member-card payment, never both, and shows the amount due. Pressing pay posts a new
 * order, or continues an existing one when opened from the order list. parseJson routes each
 * response by its request tag to WeChat Pay, to Alipay on a worker thread, or to a card status
 * query. The result screen opens from that status query. Listeners and callbacks change shared
 * fields such as payMoney, noDiscountMoney, couponPrice and selectedPayType, and calculateDisMoney
 * must run again after each change so the shown price stays in step.
 */
package com.evvotra.mobile.consumer.seller;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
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
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.DensityUtil;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.PayTypeSelecter;
import com.evvotra.mobile.consumer.login.LoginActivity_;
import com.evvotra.mobile.consumer.model.OrderAddBack;
import com.evvotra.mobile.consumer.model.OrderAliAddBack;
import com.evvotra.mobile.consumer.model.OrderCardAddBack;
import com.evvotra.mobile.consumer.model.PayCardInfoBack;
import com.evvotra.mobile.consumer.model.QueryPayBack;
import com.evvotra.mobile.consumer.model.QueryUseableCouponBack;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.my.RechargeActivity_;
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

@EActivity(R.layout.activity_seller_order_2)
public class SellerOrder2Activity extends BaseActivity {

    @ViewById
    LinearLayout root,empty_view,pay_layout,tips_hole_pay,wx_pay,ali_pay,ll_shopbuju;
    @ViewById
    ImageView icon,img_wx,img_ali,iv_vipcard;
    @ViewById
    LinearLayout ll_pay_type,ll_final_discount,ll_input_dis, ll_beizhubuju, ll_coupon, ll_vipcard;
    @ViewById
    CheckBox checkbox;
    @ViewById
    TextView message,resume,tvPrice,tv_final_dis_money,tv_final_dis_money_tips,tv_time,edit_remark,opPay;
    @ViewById
    TextView tv_coupon, tv_vipcard, tv_name, tv_status;
    /**
     * Compared with the literal string "true"; any other value, including null, selects the normal
     * new-order flow.
     */
    @Extra
    String fromOrderList;
    /**
     * Must hold a number when fromOrderList is "true", because initView parses it with
     * Double.parseDouble and would throw otherwise.
     */
    @Extra
    String fromOrderPrice;
    /**
     * In the order-list flow this value is sent as the orderId of the continue-pay request. When
     * it is 0, getSellerData reads it from the sellerId parameter of the intent's data URI.
     */
    @Extra
    long sellerId;

    @Extra
    String sellerName;
    /**
     * True when opened from the user's coupon list. Together with coupontype, it decides whether
     * the coupon row stays clickable and which query runs when the keyboard closes.
     */
    @Extra
    boolean mycouponpay = false;
    @Extra
    String coupontype;

    /**
     * Sent as payFrom in order requests. Together with shopType 3, the value 1 also keeps the shop
     * discount in effect.
     */
    @Extra
    int payFrom = 2;// 用户来源

    @ViewById
    EditText edit_pay_money,edit_no_dis_money;

    @ViewById
    TextView tips_ya_jin;

    /**
     * Set from the seller detail when shopType is 1. The confirm dialog's positive button only
     * posts an order when this is false.
     */
    private boolean isCardSeller = false;
    private int payType = 0;//0表示全款支付，1表示押金支付
    private Seller.DetailObject detail;
    private String shopName;
    /**
     * Parsed from edit_pay_money by its text watcher, which first cuts the text to at most two
     * decimals.
     */
    private double payMoney = 0;//输入的支付金额
    private double noDiscountMoney = 0;// 不参与折扣金额
    /**
     * Only the shop-discount part, as a string formatted with getPriceTwoPo; this is the figure
     * shown in tv_final_dis_money.
     */
    private String finalShopDiscountMoney = "0";// 店铺折扣金额
    /**
     * Shop discount plus coupon value. opPay and the header use the amount left after subtracting
     * it.
     */
    private String finalDiscountMoney = "0";// 优惠金额包含优惠券的价格
    private double finalPayMoney = 0;//优惠后该用户需要支付的金额
    /**
     * Holds "NA" until an order or continue-pay response stores the server's order code. Every
     * later status query sends this value.
     */
    private String orderId = "NA";//订单编号
    /**
     * Mapped to the numeric pay tool in requests: wechat is 0, ali is 1 and anything else (card)
     * is 6.
     */
    private String selectedPayType = "wechat";//支付方式：wechat、ali或card
    private String orderRemark = "";//订单备注
    private String uriMoney = "";//从外链中获取的金额
    /**
     * Set while the soft keyboard is open if the amount field has focus. It is cleared when the
     * keyboard closes, so the follow-up query runs once per edit session.
     */
    private boolean needQuery = false;
    /**
     * Kept as a decimal string because calculateDisMoney feeds it to new BigDecimal and
     * Double.parseDouble; "0" means no coupon applied.
     */
    private String couponPrice = "0";// 优惠券面值
    @Extra
    long couponId = 0;// 优惠券ID
    @Extra
    long couponOrderId = 0;// 优惠券订单ID
    @Extra
    String couponName = "";// 优惠券名称
    /**
     * The amount the header shows as due. In opPay a value of 0 posts the order at once, with no
     * confirm dialog.
     */
    private double payMoneyActual = 0;//实际支付金额
    /**
     * True only when ShowVipCardData found the card balance at least equal to payMoney.
     */
    private boolean isCanUserCard = false;//是否可以抵扣
    /**
     * The last member-card response. ll_vipcard uses its cardId to open recharge when the balance
     * is short.
     */
    PayCardInfoBack mNode = null;
    /**
     * The amount after the shop discount but before any coupon. queryCardInfo and queryCardInfo2
     * send it as the payMoney query parameter.
     */
    private double finalCardMoney = 0;// 扣除店铺折扣后的金额，用于查询会员卡
    private PayTypeSelecter selecter;

    @AfterViews
    void  initView() {
        if (!isOutOpenFromH5() && isForceOut()) {
            return;
        }

        // The selecter must exist before addListener runs, since addListener registers the
        // pay-type callback on it.
        selecter = new PayTypeSelecter().init(SellerOrder2Activity.this).create();
        if ("true".equals(fromOrderList)) {//来源于订单列表支付
            payMoneyActual = Double.parseDouble(fromOrderPrice);
            payMoney = Double.parseDouble(fromOrderPrice);
            edit_pay_money.setText(fromOrderPrice);
            tvPrice.setText("￥" + fromOrderPrice);
            ll_final_discount.setVisibility(View.GONE);
            ll_coupon.setVisibility(View.GONE);
            ll_shopbuju.setVisibility(View.GONE);
            tips_hole_pay.setVisibility(View.GONE);
            ll_beizhubuju.setVisibility(View.GONE);
            resume.setText("全款");
            tv_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            edit_pay_money.setEnabled(false);
            edit_pay_money.setFocusable(false);
            // addListener is never called in this branch, so the amount field has no watcher.
            // payMoney stays at the list price and the header keeps the raw price.
            edit_pay_money.setKeyListener(null);
            ll_vipcard.setVisibility(View.VISIBLE);
            queryCardInfo();
        } else {
            ll_shopbuju.setVisibility(View.VISIBLE);
            ll_beizhubuju.setVisibility(View.VISIBLE);
            //初始化一些显示UI控件
            if (finalPayMoney > 0){
                tvPrice.setText("￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(finalPayMoney)));
                this.payMoneyActual = finalPayMoney;
            } else {
                tvPrice.setText("￥0");
                this.payMoneyActual = 0;
            }

            // Listeners go on before the seller request is sent. If loadUI later fills the amount
            // from the link, the watcher then parses it and recalculates.
            addListener();
            getSellerData();

            //优惠券
            ll_coupon.setVisibility(View.VISIBLE);
            if (mycouponpay){//来源于我的优惠券界面的 立即使用
                // Cash coupons leave the row clickable so another coupon can be chosen. Any other
                // type locks the row and shows the coupon's name from the extras.
                if ("cash".equals(coupontype)){//普通代金券
                    ll_coupon.setEnabled(true);
                } else {
                    ll_coupon.setEnabled(false);
                    tv_coupon.setText(couponName);
                }
                // The card row is hidden here, so a coupon from the coupon list cannot be combined
                // with card payment.
                ll_vipcard.setVisibility(View.GONE);
            } else {//普通的下单里面
                ll_coupon.setEnabled(true);
                ll_vipcard.setVisibility(View.VISIBLE);
                queryCardInfo();
            }
        }
    }

    /**
     * Sends the seller id and finalCardMoney, tagged with the endpoint URL. parseJson then shows
     * the card row without falling back to a coupon query.
     */
    private void queryCardInfo(){
        if (sellerId > 0){
            getNetwork("https://api.shop.example/api/portal/na/memberCard/seller" + "?" + "sellerId=" + sellerId+"&payMoney="
                    + finalCardMoney, "https://api.shop.example/api/portal/na/memberCard/seller");
        }
    }

    /**
     * Same request as queryCardInfo under the tag API_VIP_CARD_INFO. parseJson then passes isQuery
     * true, and on failure or missing card data it queries usable coupons instead.
     */
    private void queryCardInfo2(){
        if (sellerId > 0){
            getNetwork("https://api.shop.example/api/portal/na/memberCard/seller" + "?" + "sellerId=" + sellerId+"&payMoney="
                    + finalCardMoney, "API_VIP_CARD_INFO");
        }
    }

    @Click
    void btnRetry() {
        getSellerData();
    }

    /**
     * 支付宝支付点击事件
     */
    @Click
    void ali_pay() {
        // Only the selected tool and its checkmarks change here; the coupon fields and the shown
        // price are left as they were.
        selectedPayType = "ali";
        img_ali.setVisibility(View.VISIBLE);
        img_wx.setVisibility(View.GONE);
        // When the card was usable, its selected mark is cleared so the card no longer looks like
        // the chosen tool.
        if (ll_vipcard.getVisibility() == View.VISIBLE){
            if (isCanUserCard){
                // 取消会员卡选中效果
                tv_vipcard.setText("");
                tv_vipcard.setBackgroundColor(Color.parseColor("#00000000"));
            }
        }
    }

    /**
     * 微信支付点击事件
     */
    @Click
    void wx_pay() {
        selectedPayType = "wechat";
        img_ali.setVisibility(View.GONE);
        img_wx.setVisibility(View.VISIBLE);
        if (ll_vipcard.getVisibility() == View.VISIBLE){
            if (isCanUserCard){
                // 取消会员卡选中效果
                tv_vipcard.setText("");
                tv_vipcard.setBackgroundColor(Color.parseColor("#00000000"));
            }
        }
    }

    /**
     * 会员卡支付点击事件
     */
    @Click
    void ll_vipcard() {
        // A usable card becomes the selected tool. Otherwise the tap opens recharge, but only when
        // the last card response carried a positive cardId.
        if (ll_vipcard.getVisibility() == View.VISIBLE){
            if (isCanUserCard){
                // 会员卡可用，添加选中效果
                selectedPayType = "card";
                img_ali.setVisibility(View.GONE);
                img_wx.setVisibility(View.GONE);
                tv_vipcard.setText("");
                tv_vipcard.setBackgroundResource(R.mipmap.ic_active);

                // Card and coupon exclude each other, so choosing the card drops any coupon and
                // recalculates. ll_coupon also refuses to open while the card is selected.
                couponPrice = "0";
                tv_coupon.setText(String.format("-%s", Global.priceFormat(couponPrice, true, false)));
                couponId = 0;
                couponOrderId = 0;

                calculateDisMoney();

            } else {
                // 余额不足
                if (mNode != null && mNode.getData() != null){
                    if (mNode.getData().getCardId() != null &&
                            mNode.getData().getCardId() > 0){// 去充值余额界面
                        RechargeActivity_.intent(SellerOrder2Activity.this).extra("cardId", mNode.getData().getCardId()).start();
                    }
                }
            }
        }
    }

    /**
     * 点击去支付事件
     */
    @Click
    void opPay() {
        // Without a login the tap only opens the login screen; no request is made.
        if (hasLogin()) {
            if (!UtilsToolApproach.isEmpty(edit_pay_money.getText().toString())) {
                try {
                    // 判断支付金额是否过大
                    if (Double.parseDouble(edit_pay_money.getText().toString().split("￥")[0]) > 99999.0) {
                        showMiddleToast("金额过大");
                        return;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // 继续支付
            if ("true".equals(fromOrderList)){
                try {
                    JSONObject jsonContinueObj = new JSONObject();
                    jsonContinueObj.put("orderId", sellerId);
                    jsonContinueObj.put("tool", selectedPayType.equals("wechat") ? 0 : (selectedPayType.equals("ali") ? 1 : 6));
                    jsonContinueObj.put("payFrom", payFrom);
                    showLoading(SellerOrder2Activity.this);
                    // Continue-pay sends orderId and tool as URL query parameters with a null
                    // body. The order id is the sellerId extra, and tool follows the wechat 0, ali
                    // 1, card 6 mapping.
                    String urlPath = "https://api.shop.example/api/portal/na/order/continue/pay" + "?orderId=" + sellerId +
                            "&tool=" + (selectedPayType.equals("wechat") ? 0 : (selectedPayType.equals("ali") ? 1 : 6));
                    postNetwork(urlPath, null, "https://api.shop.example/api/portal/na/order/continue/pay");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Read only in the new-order branch; the continue-pay request carries no remark.
                orderRemark = edit_remark.getText().toString();
                // 付款金额必须大于0
                if (payMoneyActual >= 0 && !UtilsToolApproach.isEmpty(edit_pay_money.getText().toString()) &&
                        Double.valueOf(edit_pay_money.getText().toString()) > 0){
                    // A payable amount of 0 skips the confirm dialog. For example, an amount of 20
                    // with a 20 coupon gives finalPayMoney 0, so payMoneyActual is 0.
                    if (payMoneyActual == 0){
                        try{
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("sellerId", sellerId);
                            jsonObject.put("payMoney", payMoney);
                            jsonObject.put("noDiscountMoney", noDiscountMoney);
                            jsonObject.put("payType", payType);//0表示全款支付，1表示押金支付
                            jsonObject.put("payTool", selectedPayType.equals("wechat") ? 0 : (selectedPayType.equals("ali") ? 1 : 6));
                            // Coupon ids are sent only for full payment (payType 0); a deposit
                            // order never carries a coupon.
                            if (payType != 1){// 全款
                                if (couponId != 0){
                                    jsonObject.put("couponId", couponId);
                                    jsonObject.put("couponOrderId", couponOrderId);
                                }
                            }
                            if (!orderRemark.isEmpty())
                                jsonObject.put("remark", orderRemark);

                            jsonObject.put("os", 0);
                            jsonObject.put("payFrom", payFrom);//用户来源

                            // The JSON body is sent as a UTF-8 string entity; the response comes
                            // back to parseJson under the order/add tag.
                            StringEntity stringEntity = new StringEntity(jsonObject.toString(), "UTF-8");
                            showLoading(SellerOrder2Activity.this);
                            postNetwork("https://api.shop.example/api/portal/na/order/add", stringEntity, "https://api.shop.example/api/portal/na/order/add");
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        // 确认下单
                        AlertDialog.Builder builder = new AlertDialog.Builder(SellerOrder2Activity.this);
                        builder.setMessage("确认下单?");
                        // The order is built only when the user confirms. For card sellers,
                        // confirming dismisses the dialog without posting anything.
                        builder.setPositiveButton("确定", (dialog, which) -> {
                            try {
                                if (!isCardSeller) {//普通的商户
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("sellerId", sellerId);
                                    jsonObject.put("payMoney", payMoney);
                                    jsonObject.put("noDiscountMoney", noDiscountMoney);
                                    jsonObject.put("payType", payType);//0表示全款支付，1表示押金支付
                                    jsonObject.put("payTool", selectedPayType.equals("wechat") ?
                                            0 : (selectedPayType.equals("ali") ? 1 : 6));
                                    if (payType != 1){// 全款
                                        if (couponId != 0){
                                            jsonObject.put("couponId", couponId);
                                            jsonObject.put("couponOrderId", couponOrderId);
                                        }
                                    }
                                    if (!orderRemark.isEmpty())
                                        jsonObject.put("remark", orderRemark);

                                    jsonObject.put("os", 0);
                                    jsonObject.put("payFrom", payFrom);//用户来源

                                    StringEntity stringEntity = new StringEntity(jsonObject.toString(), "UTF-8");
                                    showLoading(SellerOrder2Activity.this);
                                    postNetwork("https://api.shop.example/api/portal/na/order/add", stringEntity,
                                            "https://api.shop.example/api/portal/na/order/add");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.show();
                    }
                } else
                    showMiddleToast("请输入付款金额");
            }

        } else {
            LoginActivity_.intent(this).start();
        }
    }

    @Click
    void ll_coupon(){
        // Falls back to "0" when the amount field is empty, so the picker always gets a price
        // string.
        String payMoney = "0";
        if (!TextUtils.isEmpty(edit_pay_money.getText())) {
            payMoney = edit_pay_money.getText().toString();
        }

        if (ll_vipcard.getVisibility() == View.VISIBLE){
            // 使用会员卡
            if (isCanUserCard && "card".equals(selectedPayType)){
                showButtomToast("会员卡不可与优惠券同时使用!");
                return;
            }
        }

        ChooseCouponActivity_.intent(this)
                .extra("sellerId", sellerId)
                .extra("price", Global.priceFormat(payMoney, false, false)).startForResult(9999);
    }

    /**
     * Registers the pay-type, checkbox and two text watchers, plus a layout observer that detects
     * the soft keyboard. Each of these writes shared amount fields and then refreshes the price.
     */
    private void addListener(){
        //是否是押金支付
        selecter.addListener(index -> {
            // The selecter's index is used directly: 0 means full payment and 1 means deposit.
            // Deposit hides the coupon row.
            payType = index;//0表示全款支付，1表示押金支付
            resume.setText(payType == 0 ? "全款" : "押金");
            ll_coupon.setVisibility(payType == 0 ? View.VISIBLE : View.GONE);
            // Discount rows show only for full payment when discount is not 10, and only when
            // shopType is null, 2, or 3 with payFrom 1. Other shop types hide them. This is the
            // same rule loadUI applies when the page first loads.
            if (detail.shopType != null && detail.shopType != 2) {
                if (detail.shopType == 3 && payFrom == 1) {
                    tips_hole_pay.setVisibility(payType == 0 && detail.discount != 10 ? View.VISIBLE : View.GONE);
                    ll_final_discount.setVisibility(payType == 0 && detail.discount != 10 ? View.VISIBLE : View.GONE);
                } else {
                    tips_hole_pay.setVisibility(View.GONE);
                    ll_final_discount.setVisibility(View.GONE);
                }
            } else {
                tips_hole_pay.setVisibility(payType == 0 && detail.discount != 10 ? View.VISIBLE : View.GONE);
                ll_final_discount.setVisibility(payType == 0 && detail.discount != 10 ? View.VISIBLE : View.GONE);
            }

            tips_ya_jin.setVisibility(payType == 1 ? View.VISIBLE : View.GONE);
            if (payType == 1){// 押金
                // A deposit charges the raw entered amount. calculateDisMoney is skipped, so no
                // coupon or discount is shown until full payment is chosen again.
                finalPayMoney = payMoney;
                if (payMoney > 0){
                    tvPrice.setText("￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(payMoney)));
                    payMoneyActual = payMoney;
                } else {
                    tvPrice.setText("￥0");
                    payMoneyActual = 0;
                }
            } else {// 全款
                calculateDisMoney();
            }
        });
        //是否有不参与折扣金额
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // When checked, the exempt amount is taken from its field, or 0 if the field is empty.
            // Unchecking zeroes it and hides the input row.
            if (isChecked) {
                if (!TextUtils.isEmpty(edit_no_dis_money.getText()))
                    noDiscountMoney = Double.valueOf(edit_no_dis_money.getText().toString());
                else
                    noDiscountMoney = 0;
                ll_input_dis.setVisibility(ll_input_dis.VISIBLE);
            } else {
                noDiscountMoney = 0;
                ll_input_dis.setVisibility(ll_input_dis.GONE);
            }
            calculateDisMoney();
        });
        //输入需要如的金额
        edit_pay_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, "12.345" is cut to "12.34". The setText call runs this watcher
                // again, which then parses "12.34". Text that cannot be parsed, such as ".", is
                // cleared, which runs the empty branch.
                if (!TextUtils.isEmpty(s)) {
                    String str = edit_pay_money.getText().toString();
                    if (str.contains(".") && str.substring(str.indexOf(".")).length() > 3) {
                        edit_pay_money.setText(str.substring(0, str.indexOf(".") + 3));
                        edit_pay_money.setSelection(edit_pay_money.getText().length());
                    }
                    try {
                        payMoney = Double.valueOf(edit_pay_money.getText().toString());
                    } catch (NumberFormatException e) {
                        edit_pay_money.setText("");
                        payMoney = 0;
                    }
                    // Caps the exempt amount at the new total by rewriting the other field, whose
                    // own watcher then updates noDiscountMoney.
                    if (payMoney < noDiscountMoney) {
                        edit_no_dis_money.setText(Global.priceFormat(payMoney, false, false));
                        edit_no_dis_money.setSelection(edit_no_dis_money.getText().length());
                    }
                } else {
                    // An empty amount also clears the exempt amount and its field, so no stale
                    // exemption carries over to the next entry.
                    payMoney = 0;
                    noDiscountMoney = 0;
                    edit_no_dis_money.setText("");
                }
                calculateDisMoney();
            }
        });
        edit_no_dis_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(edit_no_dis_money.getText())) {
                    String str = edit_no_dis_money.getText().toString();
                    // Applies the same two-decimal trimming as the amount field; the setText call
                    // runs this watcher again on the shortened text.
                    if (str.contains(".") && str.substring(str.indexOf(".")).length() > 3) {
                        edit_no_dis_money.setText(str.substring(0, str.indexOf(".") + 3));
                        edit_no_dis_money.setSelection(edit_no_dis_money.getText().length());
                    }
                    try {
                        noDiscountMoney = Double.valueOf(edit_no_dis_money.getText().toString());
                    } catch (NumberFormatException e) {
                        edit_no_dis_money.setText("");
                        noDiscountMoney = 0;
                    }
                    // Keeps the exempt amount no larger than the total. For example, a total of 50
                    // with 60 typed rewrites the field to the formatted 50.
                    if (noDiscountMoney > payMoney) {
                        edit_no_dis_money.setText(Global.priceFormat(payMoney, false, false));
                        edit_no_dis_money.setSelection(edit_no_dis_money.getText().length());
                    }
                } else {
                    noDiscountMoney = 0;
                }
                calculateDisMoney();
            }
        });
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Compares the root view's full height with the visible content height. A
                        // gap larger than 200dp counts as the keyboard being shown. The callback
                        // runs on every layout pass, which is why needQuery gates the work.
                        int heightDiff = root.getRootView().getHeight() - root.getHeight();
                        int contentViewTop = DensityUtil.dip2px(SellerOrder2Activity.this, 200);
                        // 例如： 如果软件盘展示，那肯定会大于我们设定的   contentViewTop
                        if (heightDiff > contentViewTop) {
                            needQuery = edit_pay_money.isFocused();
                        } else {// 键盘收回
                            // When the keyboard closes after editing the amount, it queries
                            // coupons for a cash coupon from the coupon list, and the member card
                            // for a normal order. Non-cash coupons trigger nothing.
                            if (mycouponpay) {//来源于我的优惠券界面的 立即使用
                                if ("cash".equals(coupontype)){//普通代金券
                                    if (needQuery){
                                        needQuery = false;
                                        queryUseableCoupon();
                                    }
                                }
                            } else {// 来源于 点击商家商品界面
                                if (needQuery){
                                    needQuery = false;
                                    queryCardInfo2();
                                }
                            }
                        }
                    }
                });
    }

    @SuppressLint("SimpleDateFormat")
    private void loadUI(){
        tv_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        tv_name.setText(detail.title);
        if (detail.discount != 10)
            tv_final_dis_money_tips.setText(Html.fromHtml(String.format("店铺折扣<font color='#F35C18'>（%s折）</font>", detail.discount)));
        else
            tv_final_dis_money_tips.setText("店铺折扣");
        ll_pay_type.setVisibility(detail.depositPay == 1 ? View.VISIBLE : View.GONE);
        //商户模式
        if (detail.shopType != null && detail.shopType != 2) {
            if (detail.shopType == 3 && payFrom == 1){
                tips_hole_pay.setVisibility(payType == 0 && detail.discount != 10 ? View.VISIBLE : View.GONE);
                ll_final_discount.setVisibility(payType == 0 && detail.discount != 10 ? View.VISIBLE : View.GONE);
            } else {
                tips_hole_pay.setVisibility(View.GONE);
                ll_final_discount.setVisibility(View.GONE);
            }
        } else {
            // In the null or type-2 case only the discount value is checked here, since payType
            // has not been changed by the selecter at first load.
            ll_final_discount.setVisibility(detail.discount != 10 ? View.VISIBLE : View.GONE);
            tips_hole_pay.setVisibility(detail.discount != 10 ? View.VISIBLE : View.GONE);
        }
        //设置从 url 中获取的金额
        if (!TextUtils.isEmpty(uriMoney)) {
            // This setText runs the amount watcher, which sets payMoney and calls
            // calculateDisMoney.
            edit_pay_money.setText(uriMoney);
            edit_pay_money.setSelection(uriMoney.length());
        }
    }

    /**
     * 计算优惠金额
     */
    private void calculateDisMoney(){
        // The first branch skips the shop discount: there is no seller yet, no discount, a
        // discount of 10, or a deposit. The coupon is subtracted straight from the amount, so 50
        // with a coupon of 5 gives 45.
        if (detail == null || detail.discount == null || detail.discount == 10 || payType == 1) {//折扣为0折或者支付类型为押金，显示实际支付金额
            BigDecimal aPayMoney = null;
            BigDecimal aDiscountPrice = null;
            try {
                // The empty-string concatenation gives Double.toString, for example "50.0". If
                // either BigDecimal parse fails, the raw amount is used unchanged.
                aPayMoney = new BigDecimal("" + payMoney);
            } catch (Exception ignored) {}
            try{
                aDiscountPrice = new BigDecimal(couponPrice);
            } catch (Exception ignored){}
            if (aPayMoney != null && aDiscountPrice != null){
                finalPayMoney = aPayMoney.subtract(aDiscountPrice).doubleValue();
            } else {
                finalPayMoney = payMoney;
            }
            // With no shop discount, the card query amount is the full entered amount.
            finalCardMoney = payMoney;
            String payInfoMoney = "";
            if (finalPayMoney > 0){
                payInfoMoney = "￥" + UtilsToolApproach.getEffectivePrice(String.valueOf(finalPayMoney));
                this.payMoneyActual = finalPayMoney;
            } else {
                payInfoMoney = "￥0";
                this.payMoneyActual = 0;
            }
            tvPrice.setText(payInfoMoney);
        } else {
            if (payMoney != 0){//实际支付不为0
                // The discount counts in tenths, so the discounted share is (10 - discount)/10.
                // Dividing by 10 always terminates, so divide needs no rounding mode.
                BigDecimal oAmout = new BigDecimal(Double.toString(detail.discount));
                BigDecimal tAmout = new BigDecimal ("10");
                BigDecimal originIncome = new BigDecimal (Double.toString(payMoney));// 输入的原始金额
                BigDecimal nodiscountIncome = new BigDecimal(Double.toString(noDiscountMoney));// 不参与折扣金额
                BigDecimal discount = tAmout.subtract(oAmout);// 折扣
                BigDecimal calResult = null;// 计算折扣包含优惠券之前的结果
                if (Double.parseDouble(couponPrice) > 0){// 有优惠券
                    // Worked example: amount 100, exempt 20, discount 8.5 give 1.5 * 80 / 10 = 12
                    // off. With a coupon of 5, the total discount is 17 and the shop discount
                    // stays 12.
                    calResult = discount.multiply(originIncome.subtract(nodiscountIncome)).divide(tAmout);// 参加优惠原始金额
                    BigDecimal couponInfo = new BigDecimal(couponPrice);

                    finalDiscountMoney = UtilsToolApproach.getPriceTwoPo(String.valueOf(new BigDecimal(calResult.doubleValue()).add(couponInfo)));
                    finalShopDiscountMoney = UtilsToolApproach.getPriceTwoPo(String.valueOf(discount.multiply(originIncome.subtract(nodiscountIncome)).divide(tAmout)));
                } else {// 无优惠券
                    finalDiscountMoney = UtilsToolApproach.getPriceTwoPo(String.valueOf(discount.multiply(originIncome.subtract(nodiscountIncome)).divide(tAmout)));
                    finalShopDiscountMoney = finalDiscountMoney;
                }
                // When the total discount is nonzero, the row shows only the shop part, for
                // example -12 in the worked example, since the coupon is shown on its own row.
                if (!Global.priceFormat(Double.parseDouble(finalDiscountMoney), false, false).equals("0")){//不为0
                    tv_final_dis_money.setText(String.format("-%s", finalShopDiscountMoney));
                } else {
                    tv_final_dis_money.setText(String.format("%s", 0));
                }

                // In the worked example finalPayMoney is 100 - 17 = 83 and finalCardMoney is 100 -
                // 12 = 88. The card balance query therefore ignores the coupon.
                finalPayMoney = originIncome.subtract(new BigDecimal(finalDiscountMoney)).doubleValue();
                finalCardMoney = originIncome.subtract(new BigDecimal(UtilsToolApproach.getPriceTwoPo(String.valueOf(discount.multiply(originIncome.subtract(nodiscountIncome)).divide(tAmout))))).doubleValue();
            } else {//实际支付为0
                // A zero amount resets the discount figures. The code below then takes the
                // zero-discount path and shows ￥0.
                finalPayMoney = 0;
                finalDiscountMoney = "0";
                tv_final_dis_money.setText("0");
                finalCardMoney = 0;
            }

            //显示优惠的价格
            String payInfoMoney = "";
            // With a discount, the header shows the amount due followed by a grey saved-amount
            // note rendered through Html.fromHtml. With none, it reverts to the raw amount.
            if (!Global.priceFormat(Double.parseDouble(finalDiscountMoney), false, false).equals("0")){//不等于0
                if (finalPayMoney > 0){
                    payInfoMoney = "￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(finalPayMoney));
                    this.payMoneyActual = finalPayMoney;
                } else {
                    payInfoMoney = "￥0";
                    this.payMoneyActual = 0;
                }
                payInfoMoney += "<font color='#dcdcdc'> | </font>" + "<font color='#dcdcdc'><small>已优惠：" + Global.priceFormat(Double.parseDouble(finalDiscountMoney)) + "</small></font>";
                tvPrice.setText(Html.fromHtml(payInfoMoney));
            } else {//优惠0
                finalPayMoney = payMoney;
                if (finalPayMoney > 0){
                    payInfoMoney = "￥" + UtilsToolApproach.getPriceTwoPo(String.valueOf(finalPayMoney));
                    this.payMoneyActual = finalPayMoney;
                } else {
                    payInfoMoney = "￥0";
                    this.payMoneyActual = 0;
                }
                tvPrice.setText(payInfoMoney);
            }
        }
    }

    private void getSellerData(){
        // The loading indicator stays up until parseJson hides it, or until the catch below hides
        // it when the link cannot be read.
        showLoading(SellerOrder2Activity.this);
        if (sellerId != 0) {
            getNetwork("https://api.shop.example/api/portal/noa/seller/detail/" + "?" + "sellerId=" + sellerId, "https://api.shop.example/api/portal/noa/seller/detail/");
        } else {
            try {//外链的时候
                // Opened from a link without a sellerId extra, the seller id and amount are read
                // from the intent's data URI. Any failure is printed and hides the loading
                // indicator, and no request is made.
                Uri data = getIntent().getData();
                // Opened from a link with no sellerId extra. A missing URI or parameter throws
                // here and lands in the catch, so no request is sent.
                sellerId = Long.valueOf(data.getQueryParameter("sellerId"));
                getNetwork("https://api.shop.example/api/portal/noa/seller/detail/" + "?" + "sellerId=" + sellerId, "https://api.shop.example/api/portal/noa/seller/detail/");
                // Stored for loadUI, which copies it into the amount field once the seller detail
                // arrives.
                uriMoney = data.getQueryParameter("paymoney");// 获取支付金额
            } catch (Exception e){
                e.printStackTrace();
                hideLoading();
            }
        }
    }


    private void queryUseableCoupon(){
        // An empty amount clears the coupon fields without a request. tv_coupon and the price are
        // left as they were.
        if (TextUtils.isEmpty(edit_pay_money.getText())){
            couponPrice = "0";
            couponId = 0;
            couponOrderId = 0;
        } else {
            showLoading(SellerOrder2Activity.this);
            String payMoney = edit_pay_money.getText().toString();
            // 查询该商家下可用的优惠券信息
            StringBuilder builder = new StringBuilder();
            builder.append("https://api.shop.example/api/portal/na/coupon/search/usable/coupon").append("?").append("memberId=")
                    .append(MyApp.sUserObject.id).append("&sellerId=").append(sellerId)
                    .append("&price=").append(Global.priceFormat(payMoney, false, false));
            getNetwork(builder.toString(), "https://api.shop.example/api/portal/na/coupon/search/usable/coupon" + "?");
        }
    }

    /**
     * The message code that marks a finished Alipay call.
     */
    private final int SDK_PAY_FLAG = 50;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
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

    private void queryPayResult(int payTool, String orderCode){
        // Posts the order code and pay tool (0 WeChat, 1 Alipay, 6 card) under the tag
        // QUERY_ORDER. parseJson turns the reply into the pay-result screen.
        try {
            JSONObject orderQueryObj = new JSONObject();
            orderQueryObj.put("orderCode", orderCode);
            orderQueryObj.put("payTool", payTool);
            orderQueryObj.put("os", 0);
            postNetwork("https://api.shop.example/api/portal/na/order/query/status", new StringEntity(orderQueryObj.toString(), "UTF-8"), "QUERY_ORDER");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信支付
     *
     * @param orderData
     */
    private void wxPay(OrderAddBack.DataBean orderData) {
        // Copies the server-signed prepay fields into a WeChat PayReq and hands it to the WeChat
        // app. The outcome returns later through the "query" broadcast that this screen listens
        // for.
        PayReq req = new PayReq();
        IWXAPI mIWXAPI = WXAPIFactory.createWXAPI(SellerOrder2Activity.this, "WECHAT_APP_ID");
        req.appId = orderData.getAppid();
        req.partnerId = orderData.getPartnerid();
        req.prepayId = orderData.getPrepayid();
        req.nonceStr = orderData.getNoncestr();
        req.timeStamp = orderData.getTimestamp();
        req.packageValue = orderData.getPackageX();
        req.sign = orderData.getSign();
        mIWXAPI.sendReq(req);
    }

    private void alPay(OrderAliAddBack.DataBean orderData) {
        // payV2 blocks until the Alipay flow ends, so it runs off the main thread. An exception
        // leaves result null, but the handler message is still sent and the status query still
        // happens.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(SellerOrder2Activity.this);
            Map<String, String> result = null;
            try {
                result = alipay.payV2(orderData.getAli(), true);
            } catch (Exception e){}
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void resetTips(boolean isNetWrong) {
        // Chooses the no-network artwork and text when the error code is the network failure code,
        // and the empty-data versions otherwise.
        icon.setImageResource(isNetWrong ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_blank);
        message.setText(isNetWrong ? "哦？和木有网了呢~" : "暂无数据..");
    }

    @Override
    public void parseJson(int statusCode, JSONObject response, String url, int whichPage, Object params) throws JSONException {
        // Every response hides the loading indicator first, then is routed by its tag, which is
        // either the request URL or a fixed name such as QUERY_ORDER.
        super.parseJson(statusCode, response, url, whichPage, params);
        hideLoading();
        if (url.equals("https://api.shop.example/api/portal/noa/seller/detail/")) {
            // Status 0 means success. Status 200 means the seller cannot be shown, which opens the
            // empty-seller page and closes this one.
            if (statusCode == 0) {//loading suc
                empty_view.setVisibility(View.GONE);
                pay_layout.setVisibility(View.VISIBLE);
                JSONObject obj = response.getJSONObject("data");
                if (obj != null) {
                    detail = new Seller.DetailObject(obj.getJSONObject("detail"));
                    isCardSeller = detail.shopType != null && detail.shopType == 1;
                    shopName = detail.title;
                    // 处理折扣比例的显示
                    if (!(detail.shopType == null || detail.shopType == 2 ||
                            (detail.shopType == 3 && payFrom == 1))){
                        detail.discount = 10.0;
                    }
                    loadUI();
                }
            } else if (statusCode == 200) {
                SellerEmptyActivity_.intent(this).start();
                finish();
            } else {//loading wrong
                resetTips(statusCode == NetworkImpl.CODE_NO_NETWORK);
                empty_view.setVisibility(View.VISIBLE);
                pay_layout.setVisibility(View.GONE);
            }
        } else if (url.equals("https://api.shop.example/api/portal/na/order/add")) {// 生成订单
            // Any positive status is a failure, shown with the server's message.
            if (statusCode > 0) {//创建订单失败
                showButtomToast(response.getString("message"));
            } else {
                String money;
                String orderCode = "";
                try {
                    money = response.getJSONObject("data").optString("payMoney");
                    orderCode = response.getJSONObject("data").optString("code");
                } catch (JSONException e) {
                    money = "";
                }
                // When nothing is owed, as with a full coupon, the success result page opens with
                // money "0" and the WeChat label, and this screen closes.
                if (UtilsToolApproach.isEmpty(money) || Double.valueOf(money) <= 0) {//这里做点展示然后finish
                    PayResultActivity_.intent(SellerOrder2Activity.this)
                            .extra("suc", true)
                            .extra("sellerId", sellerId)
                            .extra("money", "0")
                            .extra("orderId", orderCode)
                            .extra("payTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
                            .extra("payWay", "微信")
                            .extra("shopName", shopName)
                            .start();
                    finish();
                } else {
                    // The same response is parsed into the model for the chosen tool. The order
                    // code is kept in orderId for every later status query.
                    if (selectedPayType.equals("wechat")) {
                        OrderAddBack orderAddBack = new Gson().fromJson(response.toString(), OrderAddBack.class);
                        orderId = orderAddBack.getData().getCode();
                        wxPay(orderAddBack.getData());
                    } else if (selectedPayType.equals("ali")) {
                        OrderAliAddBack orderAliAddBack = new Gson().fromJson(response.toString(), OrderAliAddBack.class);
                        orderId = orderAliAddBack.getData().getCode();
                        alPay(orderAliAddBack.getData());
                    } else {
                        OrderCardAddBack orderCardAddBack = new Gson().fromJson(response.toString(), OrderCardAddBack.class);
                        orderId = orderCardAddBack.getData().getCode();
                        // Card payments use no external app, so the status is queried at once with
                        // tool 6.
                        queryPayResult(6, orderId);
                    }
                }
            }
        } else if (url.equals("QUERY_ORDER")) {// 查单

            // A failed status opens the result page as failed, for result 52. If that page returns
            // 52, onActivityResult presses pay again.
            if (statusCode > 0) {//查询订单状态失败
                try {
                    QueryPayBack queryPayBack = new Gson().fromJson(response.toString(), QueryPayBack.class);
                    PayResultActivity_.intent(SellerOrder2Activity.this)
                                        .extra("suc", false)
                                        .extra("money", Global.priceFormat(Double.valueOf(queryPayBack.getData().getPayMoney()),
                                                false, false))
                                        .extra("orderId", orderId)
                                        .extra("sellerId", sellerId)
                                        .extra("payTime", queryPayBack.getData().getTime())
                                        .extra("payWay", selectedPayType.equals("wechat") ? "微信" : (selectedPayType.equals("ali") ? "支付宝" : "会员卡钱包"))
                                        .extra("shopName", UtilsToolApproach.isEmpty(shopName) ? sellerName : shopName)
                                        .startForResult(52);// 跳支付结果界面

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            } else {
                QueryPayBack queryPayBack = new Gson().fromJson(response.toString(), QueryPayBack.class);
                PayResultActivity_.intent(SellerOrder2Activity.this)
                        .extra("suc", true)
                        .extra("sellerId", sellerId)
                        .extra("money", Global.priceFormat(Double.valueOf(queryPayBack.getData().getPayMoney()),
                                false, false))
                        .extra("orderId", orderId)
                        .extra("payTime", queryPayBack.getData().getTime())
                        .extra("payWay", selectedPayType.equals("wechat") ? "微信" : (selectedPayType.equals("ali") ? "支付宝" : "会员卡钱包"))
                        .extra("shopName", UtilsToolApproach.isEmpty(shopName) ? sellerName : shopName)
                        .start();
                finish();
            }
        } else if (url.equals("https://api.shop.example/api/portal/na/coupon/search/usable/coupon" + "?")){
            if (statusCode >0){
                showButtomToast(response.getString("message"));
            } else {
                try {
                    // Any exception, such as missing data, is treated as having no usable coupon.
                    // The coupon fields are reset and the price is recalculated.
                    QueryUseableCouponBack queryUseableCouponBack = new Gson().fromJson(response.toString(), QueryUseableCouponBack.class);
                    tv_coupon.setText(String.format("-%s", Global.priceFormat(queryUseableCouponBack.getData().getFaceValue(),
                            true, false)));
                    couponPrice = Global.priceFormat(queryUseableCouponBack.getData().getFaceValue(),
                            false, false);
                    couponId = queryUseableCouponBack.getData().getId();
                    couponOrderId = queryUseableCouponBack.getData().getCouponOrderId();
                    calculateDisMoney();

                } catch (Exception e) {
                    // 没有优惠
                    e.printStackTrace();
                    tv_coupon.setText("");

                    couponPrice = "0";
                    couponId = 0;
                    couponOrderId = 0;
                    calculateDisMoney();
                }
            }
        } else if (url.equals("https://api.shop.example/api/portal/na/order/continue/pay")){// 继续支付
            if (statusCode > 0) {//创建订单失败
                showButtomToast(response.getString("message"));
            } else {
                if (selectedPayType.equals("wechat")) {
                    OrderAddBack orderAddBack = new Gson().fromJson(response.toString(), OrderAddBack.class);
                    orderId = orderAddBack.getData().getCode();
                    wxPay(orderAddBack.getData());
                } else if (selectedPayType.equals("ali")) {
                    OrderAliAddBack orderAliAddBack = new Gson().fromJson(response.toString(), OrderAliAddBack.class);
                    orderId = orderAliAddBack.getData().getCode();
                    alPay(orderAliAddBack.getData());
                } else {
                    OrderCardAddBack orderCardAddBack = new Gson().fromJson(response.toString(), OrderCardAddBack.class);
                    orderId = orderCardAddBack.getData().getCode();
                    queryPayResult(6, orderId);
                }
            }
        } else if (url.equals("https://api.shop.example/api/portal/na/memberCard/seller")) {// 获取会员卡信息，可能返回系优惠券信息
            // The reply to the first card query, tagged with the URL: the card row shows or hides
            // and there is no coupon fallback.
            if (statusCode == 0){// 查询信息成功
                mNode = new Gson().fromJson(response.toString(), PayCardInfoBack.class);
                if (null != mNode && null != mNode.getData()){
                    ll_vipcard.setVisibility(View.VISIBLE);
                    ShowVipCardData(mNode, false);
                } else {
                    ll_vipcard.setVisibility(View.GONE);
                }
            } else { // 查询失败
                showButtomToast(response.getString("message"));
                ll_vipcard.setVisibility(View.GONE);
            }

        } else if (url.equals("API_VIP_CARD_INFO")) {// 获取会员卡信息，可能返回系优惠券信息
            // The reply to the query made after editing the amount. Without card data, or on
            // failure, it falls back to querying usable coupons.
            if (statusCode == 0){// 查询信息成功
                mNode = new Gson().fromJson(response.toString(), PayCardInfoBack.class);
                if (null != mNode && null != mNode.getData()){
                    ll_vipcard.setVisibility(View.VISIBLE);
                    ShowVipCardData(mNode, true);
                } else {
                    // 可以调用优惠券接口
                    ll_vipcard.setVisibility(View.GONE);
                    queryUseableCoupon();
                }
            } else { // 查询失败
                showButtomToast(response.getString("message"));
                ll_vipcard.setVisibility(View.GONE);
                queryUseableCoupon();
            }

        }
    }

    /**
     * 显示会员卡信息
     * @param node 实体数据
     */
    private void ShowVipCardData(PayCardInfoBack node, boolean isQuery){
        // Compares the card balance with the raw entered amount, not the discounted one. For
        // example, a balance of 50 against an amount of 60 gives -1, which counts as insufficient.
        // A parse failure also counts as insufficient.
        int jcNum = 0;
        try{
            BigDecimal balance = new BigDecimal(String.valueOf(node.getData().getBalance()));
            BigDecimal payMoney = new BigDecimal(String.valueOf(SellerOrder2Activity.this.payMoney));
            jcNum = balance.compareTo(payMoney);
        } catch (Exception e){
            jcNum = -1;
        }

        // With enough balance the card is selected automatically, which drops any coupon and
        // recalculates, as a tap on the card row would.
        if (jcNum >= 0){
            // 余额足够
            iv_vipcard.setImageResource(R.mipmap.card_pre);
            tv_status.setText("（余额: ¥" + UtilsToolApproach.getEffectivePrice(String.valueOf(node.getData().getBalance())) + "）");
            tv_status.setTextColor(Color.parseColor("#333333"));
            tv_status.setTextSize(14);
            tv_status.setBackgroundColor(Color.parseColor("#00000000"));

            tv_vipcard.setText("");
            tv_vipcard.setBackgroundColor(Color.parseColor("#00000000"));
            isCanUserCard = true;
            selectedPayType = "card";
            img_ali.setVisibility(View.GONE);
            img_wx.setVisibility(View.GONE);
            tv_vipcard.setText("");
            tv_vipcard.setBackgroundResource(R.mipmap.ic_active);

            couponPrice = "0";
            tv_coupon.setText(String.format("-%s", Global.priceFormat(couponPrice, true, false)));
            couponId = 0;
            couponOrderId = 0;

            calculateDisMoney();
        } else {
            // 余额不足
            iv_vipcard.setImageResource(R.mipmap.card_nor);
            tv_vipcard.setText("余额不足");
            tv_vipcard.setBackgroundColor(Color.parseColor("#00000000"));
            if (!UtilsToolApproach.isEmpty(node.getData().getRechargeTip())){
                tv_status.setText(node.getData().getRechargeTip() + " >");
                tv_status.setTextColor(Color.parseColor("#ffffff"));
                tv_status.setTextSize(11);
                tv_status.setBackgroundResource(R.mipmap.rechargetip_bac);
            } else {
                tv_status.setText("");
                tv_status.setBackgroundColor(Color.parseColor("#00000000"));
            }

            // Cleared before wx_pay runs, so wx_pay skips its card-unmarking step and the
            // insufficient-balance text stays visible.
            isCanUserCard = false;

            wx_pay();
            // Only the post-edit query (isQuery) goes on to look for a coupon when the card cannot
            // pay.
            if (isQuery)
                queryUseableCoupon();
        }
    }

    /**
     * Stops the receiver being registered a second time when onResume repeats.
     */
    private boolean receiverRegistered;

    /**
     * Called on every onResume, registers only once. The receiver is unregistered only in onDestroy.
     */
    private void register() {
        if (receiver != null && !receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("query");
            registerReceiver(receiver, filter);
            receiverRegistered = true;
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with action "query" triggers a status query with pay tool 0 for the
            // current orderId.
            if (intent.getAction() != null && intent.getAction().equals("query")) {
                queryPayResult(0, orderId);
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
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // the call is wrapped in a try and the error is only printed.
        super.onDestroy();
        try {
            if (receiver != null) unregisterReceiver(receiver);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // Code 52 on both sides comes back from the failed-payment result page and retries the
        // payment by pressing the pay button again.
        if (requestCode == 52 && responseCode == 52){
            opPay.performClick();
        }

        // Applies the coupon chosen in the picker, then reformats its price and recalculates. The
        // card selection is not changed here.
        if (requestCode == 9999 && responseCode == ChooseCouponActivity.RESULT_COUPON) {
            couponPrice = Global.priceFormat(data.getStringExtra("price"), false, false);
            tv_coupon.setText(String.format("-%s", Global.priceFormat(couponPrice, true, false)));
            couponId = data.getLongExtra("id", 0);
            couponOrderId = data.getLongExtra("couponOrderId", 0);
            calculateDisMoney();
        }
    }
}
