/*
 * Subclass of SellerOrder2Activity that fills the parent's fields from the launching Intent and
 * from the layout, and gives callers a typed builder for that Intent. In onCreate it installs its
 * own OnViewChangedNotifier, registers itself and copies the extras into fields before
 * super.onCreate runs, then restores the previous notifier. Setting the content view through any
 * setContentView overload fires onViewChanged, which looks up the views, attaches click handlers
 * and finally calls initView. IntentBuilder_ writes extras under the same key constants that
 * injectExtras_ reads back.
 */
package com.evvotra.mobile.consumer.seller;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SellerOrder2Activity_
    extends SellerOrder2Activity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by IntentBuilder_'s setters and injectExtras_. Renaming one side alone
     * would make that extra silently absent when the activity starts.
     */
    public final static String COUPONTYPE_EXTRA = "coupontype";
    public final static String MYCOUPONPAY_EXTRA = "mycouponpay";
    public final static String PAY_FROM_EXTRA = "payFrom";
    public final static String FROM_ORDER_LIST_EXTRA = "fromOrderList";
    public final static String FROM_ORDER_PRICE_EXTRA = "fromOrderPrice";
    public final static String SELLER_ID_EXTRA = "sellerId";
    public final static String SELLER_NAME_EXTRA = "sellerName";
    public final static String COUPON_ID_EXTRA = "couponId";
    public final static String COUPON_ORDER_ID_EXTRA = "couponOrderId";
    public final static String COUPON_NAME_EXTRA = "couponName";
    /**
     * Per-instance notifier that the setContentView overrides fire; it holds the listener
     * registered in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_seller_order_2);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points for launching this screen. The Fragment variants route startForResult through
     * the fragment so that the result returns to it.
     */
    public static SellerOrder2Activity_ .IntentBuilder_ intent(Context context) {
        return new SellerOrder2Activity_ .IntentBuilder_(context);
    }

    public static SellerOrder2Activity_ .IntentBuilder_ intent(Fragment fragment) {
        return new SellerOrder2Activity_ .IntentBuilder_(fragment);
    }

    public static SellerOrder2Activity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SellerOrder2Activity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ll_shopbuju = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_shopbuju));
        ll_beizhubuju = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_beizhubuju));
        root = ((LinearLayout) hasViews.internalFindViewById(R.id.root));
        ll_pay_type = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_pay_type));
        ll_input_dis = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_input_dis));
        ll_final_discount = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_final_discount));
        resume = ((TextView) hasViews.internalFindViewById(R.id.resume));
        edit_pay_money = ((EditText) hasViews.internalFindViewById(R.id.edit_pay_money));
        tips_ya_jin = ((TextView) hasViews.internalFindViewById(R.id.tips_ya_jin));
        tips_hole_pay = ((LinearLayout) hasViews.internalFindViewById(R.id.tips_hole_pay));
        checkbox = ((CheckBox) hasViews.internalFindViewById(R.id.checkbox));
        edit_no_dis_money = ((EditText) hasViews.internalFindViewById(R.id.edit_no_dis_money));
        tv_final_dis_money = ((TextView) hasViews.internalFindViewById(R.id.tv_final_dis_money));
        tv_time = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
        edit_remark = ((TextView) hasViews.internalFindViewById(R.id.edit_remark));
        tv_name = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        ali_pay = ((LinearLayout) hasViews.internalFindViewById(R.id.ali_pay));
        img_ali = ((ImageView) hasViews.internalFindViewById(R.id.img_ali));
        wx_pay = ((LinearLayout) hasViews.internalFindViewById(R.id.wx_pay));
        img_wx = ((ImageView) hasViews.internalFindViewById(R.id.img_wx));
        tvPrice = ((TextView) hasViews.internalFindViewById(R.id.tvPrice));
        opPay = ((TextView) hasViews.internalFindViewById(R.id.opPay));
        empty_view = ((LinearLayout) hasViews.internalFindViewById(R.id.empty_view));
        icon = ((ImageView) hasViews.internalFindViewById(R.id.icon));
        message = ((TextView) hasViews.internalFindViewById(R.id.message));
        pay_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.pay_layout));
        ll_coupon = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_coupon));
        tv_coupon = ((TextView) hasViews.internalFindViewById(R.id.tv_coupon));
        tv_final_dis_money_tips = ((TextView) hasViews.internalFindViewById(R.id.tv_final_dis_money_tips));
        ll_vipcard = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_vipcard));
        iv_vipcard = ((ImageView) hasViews.internalFindViewById(R.id.iv_vipcard));
        tv_status = ((TextView) hasViews.internalFindViewById(R.id.tv_status));
        tv_vipcard = ((TextView) hasViews.internalFindViewById(R.id.tv_vipcard));
        View view_btnRetry = hasViews.internalFindViewById(R.id.btnRetry);
        if (view_btnRetry!= null) {
            view_btnRetry.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    btnRetry();
                }

            }
            );
        }
        if (ali_pay!= null) {
            ali_pay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ali_pay();
                }

            }
            );
        }
        if (wx_pay!= null) {
            wx_pay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    wx_pay();
                }

            }
            );
        }
        if (ll_vipcard!= null) {
            ll_vipcard.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ll_vipcard();
                }

            }
            );
        }
        if (opPay!= null) {
            opPay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    opPay();
                }

            }
            );
        }
        if (ll_coupon!= null) {
            ll_coupon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ll_coupon();
                }

            }
            );
        }
        initView();
    }

    private void injectExtras_() {
        // Only keys present in the Bundle overwrite a field; absent keys keep the current value,
        // which on first run is the parent's default. With no extras at all, nothing changes.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(COUPONTYPE_EXTRA)) {
                coupontype = extras_.getString(COUPONTYPE_EXTRA);
            }
            if (extras_.containsKey(MYCOUPONPAY_EXTRA)) {
                mycouponpay = extras_.getBoolean(MYCOUPONPAY_EXTRA);
            }
            if (extras_.containsKey(PAY_FROM_EXTRA)) {
                payFrom = extras_.getInt(PAY_FROM_EXTRA);
            }
            if (extras_.containsKey(FROM_ORDER_LIST_EXTRA)) {
                fromOrderList = extras_.getString(FROM_ORDER_LIST_EXTRA);
            }
            if (extras_.containsKey(FROM_ORDER_PRICE_EXTRA)) {
                fromOrderPrice = extras_.getString(FROM_ORDER_PRICE_EXTRA);
            }
            if (extras_.containsKey(SELLER_ID_EXTRA)) {
                sellerId = extras_.getLong(SELLER_ID_EXTRA);
            }
            if (extras_.containsKey(SELLER_NAME_EXTRA)) {
                sellerName = extras_.getString(SELLER_NAME_EXTRA);
            }
            if (extras_.containsKey(COUPON_ID_EXTRA)) {
                couponId = extras_.getLong(COUPON_ID_EXTRA);
            }
            if (extras_.containsKey(COUPON_ORDER_ID_EXTRA)) {
                couponOrderId = extras_.getLong(COUPON_ORDER_ID_EXTRA);
            }
            if (extras_.containsKey(COUPON_NAME_EXTRA)) {
                couponName = extras_.getString(COUPON_NAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        injectExtras_();
    }

    /**
     * Fluent builder: each extra setter returns the builder so calls chain, ending with
     * startForResult here or a start method from ActivityIntentBuilder.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SellerOrder2Activity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SellerOrder2Activity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the Context and remembers the fragment so that
            // startForResult can launch through it.
            super(fragment.getActivity(), SellerOrder2Activity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SellerOrder2Activity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores its argument under the matching *_EXTRA key, with the type that
         * injectExtras_ reads it back as. For example, sellerId(42L) puts a long that getLong
         * returns as 42.
         */
        public SellerOrder2Activity_ .IntentBuilder_ coupontype(String coupontype) {
            return super.extra(COUPONTYPE_EXTRA, coupontype);
        }

        public SellerOrder2Activity_ .IntentBuilder_ mycouponpay(boolean mycouponpay) {
            return super.extra(MYCOUPONPAY_EXTRA, mycouponpay);
        }

        public SellerOrder2Activity_ .IntentBuilder_ payFrom(int payFrom) {
            return super.extra(PAY_FROM_EXTRA, payFrom);
        }

        public SellerOrder2Activity_ .IntentBuilder_ fromOrderList(String fromOrderList) {
            return super.extra(FROM_ORDER_LIST_EXTRA, fromOrderList);
        }

        public SellerOrder2Activity_ .IntentBuilder_ fromOrderPrice(String fromOrderPrice) {
            return super.extra(FROM_ORDER_PRICE_EXTRA, fromOrderPrice);
        }

        /**
         * IDs are longs on both sides; a value stored under these keys with another type would
         * read back as 0 through getLong.
         */
        public SellerOrder2Activity_ .IntentBuilder_ sellerId(long sellerId) {
            return super.extra(SELLER_ID_EXTRA, sellerId);
        }

        public SellerOrder2Activity_ .IntentBuilder_ sellerName(String sellerName) {
            return super.extra(SELLER_NAME_EXTRA, sellerName);
        }

        public SellerOrder2Activity_ .IntentBuilder_ couponId(long couponId) {
            return super.extra(COUPON_ID_EXTRA, couponId);
        }

        public SellerOrder2Activity_ .IntentBuilder_ couponOrderId(long couponOrderId) {
            return super.extra(COUPON_ORDER_ID_EXTRA, couponOrderId);
        }

        public SellerOrder2Activity_ .IntentBuilder_ couponName(String couponName) {
            return super.extra(COUPON_NAME_EXTRA, couponName);
        }

    }

}
