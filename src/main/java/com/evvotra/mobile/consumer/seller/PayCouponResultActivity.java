/*
 * Shows the result of a coupon purchase: extras carrying the amount, order id, seller, coupon
 * name, quantity, time, method and success flag are written into the bound views. The success flag
 * picks the background, the tip text, and whether the total and the button show. The button opens
 * one of two coupon lists, chosen by MyApp.getIsFlagOldApp, and closes this screen.
 */
package com.evvotra.mobile.consumer.seller;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.my.MyCouponActivity_;
import com.evvotra.mobile.consumer.newsite.MyCouponSitActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_pay_coupon_result)
public class PayCouponResultActivity extends BaseActivity{

    @ViewById
    TextView way,oid,time,seller_name,coupon_name,coupon_num,pay_tips,all_money;
    @ViewById
    Button see;
    @ViewById
    LinearLayout ll;

    /**
     * Stays "500" when no paymoney extra arrives, so the total then reads getEffectivePrice("500")
     * followed by 元.
     */
    @Extra
    String paymoney="500";
    @Extra
    String orderId="";
    @Extra
    String payTime="";
    @Extra
    String payWay="";
    /**
     * Defaults to false, so an intent without this extra shows the failure state.
     */
    @Extra
    boolean suc;
    @Extra
    String sellerName="";
    @Extra
    String couponName="";
    @Extra
    String num="";

    @AfterViews
    void init(){
        ll.setBackgroundResource(suc?R.mipmap.icon_coupon_bought_suc:R.mipmap.icon_coupon_bought_fail);
        all_money.setText(UtilsToolApproach.getEffectivePrice(paymoney)+"元");
        oid.setText(orderId);
        seller_name.setText(sellerName);
        coupon_name.setText(couponName);
        coupon_num.setText(num);
        time.setText(payTime);
        way.setText(payWay);
        // On failure the total is hidden, though its text was already set above.
        all_money.setVisibility(suc?View.VISIBLE:View.GONE);
        pay_tips.setText(suc?"您已成功付款":"支付失败");
        see.setVisibility(suc?View.VISIBLE:View.GONE);
    }

    @Click
    void see(){
        if (MyApp.getIsFlagOldApp()){
            MyCouponActivity_.intent(this).start();
        }else {
            MyCouponSitActivity_.intent(this).start();
        }
        // Finishing removes this result screen from the back stack once the coupon list is opened.
        finish();
    }
}
