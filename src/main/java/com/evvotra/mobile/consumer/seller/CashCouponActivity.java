/*
 * Shows the detail of one cash coupon fetched from the server, lets the user share it, and either
 * opens the purchase screen for a paid coupon or claims a free one directly. After the views are
 * bound, init() sends the detail request. parseJson tells responses apart by the action string
 * passed with each request. The detail response fills the views and sets sellerId, couponPrice,
 * couponFace and storage, which buy() later forwards or sends. The claim response opens one of two
 * coupon list screens when nothing is left to pay.
 */
package com.evvotra.mobile.consumer.seller;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.network.CheckNetInfo;
import com.evvotra.mobile.consumer.common.share.bean.ShareEntity;
import com.evvotra.mobile.consumer.common.share.util.ShareUtil;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.model.CashCouponBean;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.my.MyCouponActivity_;
import com.evvotra.mobile.consumer.newsite.MyCouponSitActivity_;

import cz.msebera.android.httpclient.entity.StringEntity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代金券
 *
 */
@EActivity(R.layout.activity_cash_coupon)
public class CashCouponActivity extends BaseActivity {

    /**
     * 店铺名称
     */
    @ViewById
    TextView name;
    /**
     * 已售
     */
    @ViewById
    TextView sold_count;
    /**
     * 使用规则
     */
    @ViewById
    TextView ruler;
    /**
     * 立即购买
     */
    @ViewById
    TextView buy;
    /**
     * 代金券名称
     */
    @ViewById
    TextView tips;
    /**
     * 售价
     */
    @ViewById
    TextView price;
    /**
     * 分享赚
     */
    @ViewById
    TextView price_coupon;
    /**
     * 关联订单约赚
     */
    @ViewById
    TextView price_couponmore;
    /**
     * 使用提示
     */
    @ViewById
    TextView tv_notice;
    /**
     * 使用规则
     */
    @ViewById
    TextView tv_ruler;
    /**
     * 使用说明
     */
    @ViewById
    TextView tv_description;
    /**
     * 失效日期
     */
    @ViewById
    TextView tv_timeing;

    /**
     * 分享按钮
     */
    @ViewById
    ImageView action_share;
    /**
     * 活动信息
     */
    @ViewById
    LinearLayout ll_discount;

    /**
     * 优惠卷的ID
     */
    @Extra
    long id;
    @Extra
    long sellerId;
    @Extra
    String sellerName;

    /**
     * 分享对象
     */
    @Extra
    Seller.CouponShareObject shareInfo;
    @Extra
    Integer sharerType;
    @Extra
    String fromSharerType;
    @Extra
    Long sharerId;

    /**
     * These defaults hold until the detail response arrives; "0" parses to zero, so a buy tap
     * before then takes the free claim branch.
     */
    private String couponPrice = "0";
    private String couponFace = "0";
    private int storage = 0;

    /**
     * Runs once the views are bound, so the response handler can write into them.
     */
    @AfterViews
    void init() {

        queryDetail();
    }

    @Click
    void buy() {
        // couponPrice holds the formatted server price. For example "12.50" opens the purchase
        // screen, while "0" or "0.00" parses to zero and claims the coupon for free.
        if (couponPrice != null && Double.parseDouble(couponPrice) != 0) {
            // The coupon name is taken from the tips view, which the detail response sets. The
            // sharer values are passed on as received, possibly null.
            BuyCouponActivity_.intent(this).id(id)
                    .sellerId(sellerId)
                    .sellerName(sellerName)
                    .couponPrice(couponPrice)
                    .couponFace(couponFace)
                    .storage(storage)
                    .couponName(tips.getText().toString())
                    .sharerId(sharerId)
                    .sharerType(sharerType)
                    .fromSharerType(fromSharerType).start();
        } else {
            try {
                // Disabled so repeated taps cannot send several claims. parseJson re-enables it on
                // both the error and the success result, and the catch below re-enables it if
                // building the body fails.
                buy.setEnabled(false);
                JSONObject params = new JSONObject();
                params.put("sellerId", sellerId);
                params.put("couponId", id);
                // A free claim is one unit with a zero payment amount.
                params.put("count", 1);
                params.put("payTool", 0);
                params.put("payMoney", "0");
                // Sharer fields are sent only when the screen was opened with a non-empty
                // fromSharerType.
                if (!UtilsToolApproach.isEmpty(fromSharerType)) {
                    params.put("sharerId", sharerId);
                    params.put("sharerType", sharerType);
                }
                StringEntity entity = new StringEntity(params.toString(), "UTF-8");
                showLoading(this);
                // The second argument is the action key that parseJson compares against to
                // recognise this response.
                postNetwork("https://api.couponapp.example/api/portal/na/order/coupon/add", entity,
                        "https://api.couponapp.example/api/portal/na/order/coupon/add");

            } catch (JSONException e) {
                e.printStackTrace();
                buy.setEnabled(true);
            }
        }
    }

    @Click
    void action_share() {

        // Sharing needs a network connection and a non-empty link. The shared URL is the link with
        // the current user's id appended.
        if (CheckNetInfo.isNetConnect(context)) {
            if (shareInfo != null && !UtilsToolApproach.isEmpty(shareInfo.link)) {
                ShareEntity shareEntity = new ShareEntity(shareInfo.title, shareInfo.resume);
                shareEntity.setUrl(shareInfo.link + MyApp.sUserObject.id);
                shareEntity.setImgUrl(shareInfo.picture);
                ShareUtil.showShareDialog(CashCouponActivity.this, shareEntity,
                        20112);
            }
        } else showButtomToast("无网络连接");
    }

    /**
     * Tapping the commission banner opens the same share dialog as the share button.
     */
    @Click
    void ll_discount() {

        if (CheckNetInfo.isNetConnect(context)) {
            if (shareInfo != null && !UtilsToolApproach.isEmpty(shareInfo.link)) {
                ShareEntity shareEntity = new ShareEntity(shareInfo.title, shareInfo.resume);
                shareEntity.setUrl(shareInfo.link + MyApp.sUserObject.id);
                shareEntity.setImgUrl(shareInfo.picture);
                ShareUtil.showShareDialog(CashCouponActivity.this, shareEntity,
                        20112);
            }
        } else showButtomToast("无网络连接");
    }

    private void queryDetail() {

        // The action key is the URL without its query, so parseJson matches it whatever coupon id
        // or member id was sent.
        getNetwork("https://api.couponapp.example/api/portal/noa/coupon/searchCouponDetail?couponId="
                + id + "&type=cash&memberId=" +
                (UtilsToolApproach.isEmpty(String.valueOf(MyApp.sUserObject.id)) ? 0 : MyApp.sUserObject.id),
                "https://api.couponapp.example/api/portal/noa/coupon/searchCouponDetail?");
    }

    @Override
    public void parseJson(int code, JSONObject response, String action, int pos, Object pData)
            throws JSONException {

        // The base class handles the response first; the branches below only add this screen's
        // handling.
        super.parseJson(code, response, action, pos, pData);

        // A positive code is treated as a failure: the server message is shown, a failed detail
        // request closes the screen, and a failed claim clears the loading state and re-enables
        // the button.
        if (code > 0) {
            showButtomToast(response.getString("message"));
            if (action.equals("https://api.couponapp.example/api/portal/noa/coupon/searchCouponDetail?")) {
                finish();
            }
            if (action.equals("https://api.couponapp.example/api/portal/na/order/coupon/add")) {
                hideLoading();
                buy.setEnabled(true);
            }
        } else {
            if (action.equals("https://api.couponapp.example/api/portal/noa/coupon/searchCouponDetail?")) {
                try {
                    // If shareInfo is absent it stays null, and both share clicks then do nothing.
                    shareInfo = new Seller.CouponShareObject(response
                            .getJSONObject("data").getJSONObject("shareInfo"));
                } catch (JSONException e) {
                    shareInfo = null;
                }
                // The coupon object is read as a string and mapped onto CashCouponBean by Gson.
                String c = response.getJSONObject("data").optString("coupon");
                Gson gson = new Gson();
                CashCouponBean mCashCouponBean = gson.fromJson(c, CashCouponBean.class);
                // sellerId always takes the server value, while sellerName is filled from the
                // server only when the caller passed none.
                sellerId = mCashCouponBean.getSellerId();
                if (UtilsToolApproach.isEmpty(sellerName)) {
                    sellerName = mCashCouponBean.getSellerName();
                }
                name.setText(sellerName);
                sold_count.setText(String.format("已售：%s", mCashCouponBean.getSaleCount()));
                ruler.setText("满" + mCashCouponBean.getLimitAmount()
                        + "元使用");
                tv_ruler.setText(mCashCouponBean.getRule() == null ? "" : "· " + mCashCouponBean.getRule());
                tips.setText(mCashCouponBean.getName());
                tv_notice.setText(mCashCouponBean.getNotice() == null ? "" : "· " + mCashCouponBean.getNotice());
                tv_description.setText(mCashCouponBean.getDescription() == null ? ""
                        : "· " + mCashCouponBean.getDescription());
                if (!UtilsToolApproach.isEmpty(mCashCouponBean.getEndTime())) {
                    tv_timeing.setText("· 截止到" + UtilsToolApproach.stampToDate(mCashCouponBean.getEndTime()) + "有效");
                }
                price.setText(Html.fromHtml("¥ <font>"
                        + "<big><big>" + Global.priceFormat(mCashCouponBean.getPrice(), false, false) + "</font>"));
                // Stored for buy(), which forwards storage, couponPrice and couponFace to the
                // purchase screen.
                storage = mCashCouponBean.getStorage();
                couponPrice = Global.priceFormat(mCashCouponBean.getPrice(), false, false);
                couponFace = Global.priceFormat(mCashCouponBean.getFaceValue(), false, false);
                // Uses the same zero test as buy(), so the label always matches the branch a tap
                // will take.
                buy.setText(couponPrice != null && Double.parseDouble(couponPrice) != 0 ?
                        "立即购买" : "免费领取");
                // The banner shows when either commission is positive, and each label inside is
                // toggled on its own. For example, shareCommission 0 and futureCommission "5" show
                // the banner with only the related order label.
                if (mCashCouponBean.getShareCommission() > 0 || (!UtilsToolApproach.isEmpty(mCashCouponBean.getFutureCommission()) && Double.parseDouble(mCashCouponBean.getFutureCommission()) > 0)) {
                    ll_discount.setVisibility(View.VISIBLE);
                    if (mCashCouponBean.getShareCommission() > 0) {
                        price_coupon.setVisibility(View.VISIBLE);
                        price_coupon.setText("分享赚" + UtilsToolApproach.getPriceTwoPo(String.valueOf(mCashCouponBean.getShareCommission())) + "元");
                    } else price_coupon.setVisibility(View.GONE);
                    if (!UtilsToolApproach.isEmpty(mCashCouponBean.getFutureCommission()) && Double.parseDouble(mCashCouponBean.getFutureCommission()) > 0) {
                        price_couponmore.setVisibility(View.VISIBLE);
                        price_couponmore.setText("关联订单约赚" + UtilsToolApproach.getEffectivePrice(mCashCouponBean.getFutureCommission()) + "%");
                    } else price_couponmore.setVisibility(View.GONE);
                } else ll_discount.setVisibility(View.GONE);
            } else if (action.equals("https://api.couponapp.example/api/portal/na/order/coupon/add")) {
                hideLoading();
                // A missing data object leaves payMoney empty, which is then treated like a zero
                // amount.
                String payMoney = "";
                try {
                    payMoney = response.getJSONObject("data").optString("payMoney");
                } catch (JSONException e) {
                    payMoney = "";
                }
                // An empty or non-positive amount means the claim is complete. Otherwise nothing
                // is shown here apart from re-enabling the button.
                if (UtilsToolApproach.isEmpty(payMoney) || Double.valueOf(payMoney) <= 0) {
                    showMiddleToast("领取成功");
                    // The app flag chooses which of the two coupon list screens opens.
                    if (MyApp.getIsFlagOldApp()) {
                        MyCouponActivity_.intent(this).start();
                    } else {
                        MyCouponSitActivity_.intent(this).start();
                    }
                }
                buy.setEnabled(true);
            }
        }
    }
}
