/*
 * Subclass that carries out the wiring declared by annotations on PayCouponResultActivity: it
 * copies eight intent extras into the inherited fields, binds the layout's views, hooks the see
 * button and then calls init. Order matters: onCreate registers this object with its own notifier
 * and injects extras before super.onCreate, then setContentView fires onViewChanged, so init runs
 * with both views and extras in place. IntentBuilder_ launches the screen, and its setters write
 * the keys injectExtras_ reads; for example num("2") stores "2" under "num", which ends up as the
 * text of coupon_num.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PayCouponResultActivity_
    extends PayCouponResultActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each key must match both injectExtras_ and the builder setter; if one side is renamed alone,
     * the extra is ignored and the field keeps its default.
     */
    public static final String COUPON_NAME_EXTRA = "couponName";
    public static final String NUM_EXTRA = "num";
    public static final String ORDER_ID_EXTRA = "orderId";
    public static final String PAYMONEY_EXTRA = "paymoney";
    public static final String PAY_TIME_EXTRA = "payTime";
    public static final String PAY_WAY_EXTRA = "payWay";
    public static final String SELLER_NAME_EXTRA = "sellerName";
    public static final String SUC_EXTRA = "suc";
    /**
     * Per-instance notifier that gathers this activity as listener during onCreate and is fired
     * after each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the registration in init_ target
        // onViewChangedNotifier_; the earlier notifier is restored straight after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content last triggers onViewChanged, so the views are bound and init runs
        // only after the extras are in the fields.
        setContentView(R.layout.activity_pay_coupon_result);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The return type is inferred from the caller, so a view of the wrong class fails with
        // ClassCastException at the cast in onViewChanged.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies after inflation, so view binding and init follow
        // whichever one is used.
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
     * Entry point for starting the screen, for example
     * intent(ctx).sellerName("S").couponName("C").num("2").suc(true) before a start call.
     */
    public static PayCouponResultActivity_ .IntentBuilder_ intent(Context context) {
        return new PayCouponResultActivity_ .IntentBuilder_(context);
    }

    public static PayCouponResultActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new PayCouponResultActivity_ .IntentBuilder_(fragment);
    }

    public static PayCouponResultActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PayCouponResultActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * Every field is assigned before init() at the end, since init dereferences them all.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        all_money = ((TextView) hasViews.internalFindViewById(R.id.all_money));
        pay_tips = ((TextView) hasViews.internalFindViewById(R.id.pay_tips));
        oid = ((TextView) hasViews.internalFindViewById(R.id.oid));
        seller_name = ((TextView) hasViews.internalFindViewById(R.id.seller_name));
        coupon_name = ((TextView) hasViews.internalFindViewById(R.id.coupon_name));
        coupon_num = ((TextView) hasViews.internalFindViewById(R.id.coupon_num));
        time = ((TextView) hasViews.internalFindViewById(R.id.time));
        way = ((TextView) hasViews.internalFindViewById(R.id.way));
        see = ((Button) hasViews.internalFindViewById(R.id.see));
        ll = ((LinearLayout) hasViews.internalFindViewById(R.id.ll));
        // The click listener is attached only when the layout has a see button.
        if (see!= null) {
            see.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    see();
                }

            });
        }
        init();
    }

    private void injectExtras_() {
        // Without extras every field keeps its declared default: "500" for paymoney, empty strings
        // for the other texts, false for suc.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // A missing key leaves the default; a key present with a null value overwrites the
            // field with null.
            if (extras_.containsKey("paymoney")) {
                paymoney = extras_.getString("paymoney");
            }
            if (extras_.containsKey("orderId")) {
                orderId = extras_.getString("orderId");
            }
            if (extras_.containsKey("payTime")) {
                payTime = extras_.getString("payTime");
            }
            if (extras_.containsKey("payWay")) {
                payWay = extras_.getString("payWay");
            }
            if (extras_.containsKey("sellerName")) {
                sellerName = extras_.getString("sellerName");
            }
            if (extras_.containsKey("couponName")) {
                couponName = extras_.getString("couponName");
            }
            if (extras_.containsKey("num")) {
                num = extras_.getString("num");
            }
            if (extras_.containsKey("suc")) {
                suc = extras_.getBoolean("suc");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Builder that records the launching context or fragment and stores extras under the keys
     * injectExtras_ reads.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PayCouponResultActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PayCouponResultActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the intent's context, while the fragment is
            // kept so a result is delivered to it.
            super(fragment.getActivity(), PayCouponResultActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PayCouponResultActivity_.class);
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
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores one extra and returns the builder, so calls chain.
         */
        public PayCouponResultActivity_ .IntentBuilder_ paymoney(String paymoney) {
            return super.extra("paymoney", paymoney);
        }

        public PayCouponResultActivity_ .IntentBuilder_ orderId(String orderId) {
            return super.extra("orderId", orderId);
        }

        public PayCouponResultActivity_ .IntentBuilder_ payTime(String payTime) {
            return super.extra("payTime", payTime);
        }

        public PayCouponResultActivity_ .IntentBuilder_ payWay(String payWay) {
            return super.extra("payWay", payWay);
        }

        public PayCouponResultActivity_ .IntentBuilder_ sellerName(String sellerName) {
            return super.extra("sellerName", sellerName);
        }

        public PayCouponResultActivity_ .IntentBuilder_ couponName(String couponName) {
            return super.extra("couponName", couponName);
        }

        public PayCouponResultActivity_ .IntentBuilder_ num(String num) {
            return super.extra("num", num);
        }

        /**
         * Stored as a boolean so that injectExtras_ can read it with getBoolean.
         */
        public PayCouponResultActivity_ .IntentBuilder_ suc(boolean suc) {
            return super.extra("suc", suc);
        }

    }

}
