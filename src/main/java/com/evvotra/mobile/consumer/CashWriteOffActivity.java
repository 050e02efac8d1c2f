/*
 * Shows one cash coupon order and lets the user continue paying for it. Each onResume passes
 * getNetwork a coupon-order URL with the id extra appended. For a non-positive code, parseJson
 * turns the reply's data object into a CashCouponBean, which ShowData writes into the text views
 * and into a WebView page built from the bubble.html asset. The asset is read once when views are
 * bound during onCreate, so before the first onResume call. The pay view does nothing until a
 * coupon has been parsed.
 */
package com.evvotra.mobile.consumer;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.consumer.common.CustomWebViewClient;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.model.CashCouponBean;
import com.evvotra.mobile.consumer.seller.BuyCouponActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 现金抵用券
 */
@EActivity(R.layout.activity_write_off)
public class CashWriteOffActivity extends BaseActivity {
    @ViewById
    TextView name, tips, tv_pay, tv_validity;
    @ViewById ImageView action_share;
    @ViewById
    WebView wv_product;
    @Extra
    String id;
    /**
     * Stays null until a reply is parsed, so tv_pay ignores clicks before then.
     */
    CashCouponBean couponBean = null;
    String bubble;

    @Click
    void tv_pay() {
        if (couponBean == null) {
            return;
        }
        // id is a string extra but is sent on as a Long, so it must hold a decimal integer; the
        // remaining amount goes along as its string form.
        BuyCouponActivity_.intent(this)
                .extra("id", Long.valueOf(id))
                .extra("sellerId", couponBean.getSellerId())
                .extra("sellerName", couponBean.getSellerName())
                .extra("isActivityDetailGo", false)
                .extra("isTuosDetailGo", true)
                .extra("couponPrice", String.valueOf(couponBean.getPayMoney()))
                .start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes the subclass re-read the id extra, so the onResume
        // that follows a new intent loads the new coupon.
        this.setIntent(intent);
    }

    @AfterViews void init() {
        try {
            bubble = Global.readTextFile(getResources().getAssets().open("bubble.html"));
        } catch (Exception e) {
            Global.errorLog(e);
        }
    }

    private void getData() {
        getNetwork("https://api.consumer.example/api/user/na/member/coupon/order/" + id,
                "https://api.consumer.example/api/user/na/member/coupon/order/");
    }

    @Override
    public void parseJson(int code, JSONObject json, String tag, int requestCode, Object obj)
            throws JSONException {
        super.parseJson(code, json, tag, requestCode, obj);
        // A positive code only shows the message as a toast. Otherwise the coupon is read from
        // "data".
        if (code > 0) {
            showButtomToast(json.getString("message"));
        } else {
            String data = json.getJSONObject("data").toString();
            couponBean = new Gson().fromJson(data, CashCouponBean.class);
            ShowData(couponBean);
        }
    }

    private void ShowData(CashCouponBean bean) {
        name.setText(bean.getSellerName());
        tips.setText(bean.getName());
        tv_validity.setText("有效期：" + UtilsToolApproach.DateChange(bean.getStartTime()) +
                "至" + UtilsToolApproach.DateChange(bean.getEndTime()));
        tv_pay.setText("剩余金额:" + UtilsToolApproach.getEffectivePrice(String.valueOf(bean.getPayMoney()))
                + "    继续支付");

        try {
            String content = bean.getContent();
            // The coupon content goes in at the ${webview_content} marker of the template. A null
            // bubble or null content throws here and lands in the catch, leaving the text fields
            // that were already set.
            String msg = bubble.replace("${webview_content}", content);
            wv_product.loadDataWithBaseURL(null, msg, "text/html", "UTF-8", null);
            wv_product.setWebViewClient(new CustomWebViewClient(this, content));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
