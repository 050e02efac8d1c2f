/*
 * Subclass that wires PayResultActivity to its layout and intent. onCreate registers the activity
 * as a view-change listener and copies the intent extras into the parent's fields. setContentView
 * then triggers onViewChanged, which looks up each view, attaches the three button listeners and
 * calls init last, so extras are in place and views are bound before init reads them. The nested
 * IntentBuilder_ lets callers set each extra under its key constant and start the screen from a
 * context or from either kind of fragment.
 */
package com.evvotra.mobile.consumer.product;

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
import com.evvotra.mobile.consumer.common.widget.RoundImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PayResultActivity_ extends PayResultActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Bundle keys shared by injectExtras_ and the builder setters. Changing one here changes both
     * the sending side and the reading side.
     */
    public static final String SUC_EXTRA = "suc";

    public static final String SELLER_ID_EXTRA = "sellerId";

    public static final String ORDER_ID_EXTRA = "orderId";
    public static final String MONEY_EXTRA = "money";
    public static final String PAY_TIME_EXTRA = "payTime";
    public static final String SHOP_NAME_EXTRA = "shopName";
    public static final String PAY_WAY_EXTRA = "payWay";
    /**
     * Notifier owned by this instance. Each setContentView variant uses it to hand the found views
     * to onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's one while init_ registers the
        // listener, and the previous one is restored after super.onCreate. This makes the
        // registration land on onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which leads to onViewChanged and then init.
        // Without it no view field is bound.
        setContentView(R.layout.activity_pay_success);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // onViewChanged looks up views through this method, and the cast at each call site fixes
        // the view type.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are injected before the layout is set, so init sees the caller's values and not
        // the field defaults.
        injectExtras_();
    }

    /**
     * All three setContentView overloads notify after setting content, so views are bound however
     * the layout is supplied.
     */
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
     * Entry points for callers. Each returns a builder whose intent targets this class.
     */
    public static PayResultActivity_.IntentBuilder_ intent(Context context) {
        return new PayResultActivity_.IntentBuilder_(context);
    }

    public static PayResultActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PayResultActivity_.IntentBuilder_(fragment);
    }

    public static PayResultActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PayResultActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field matches its id by name except tv_money_small, which maps to R.id.money.
        tv_money = ((TextView) hasViews.internalFindViewById(R.id.tv_money));
        oid = ((TextView) hasViews.internalFindViewById(R.id.oid));
        time = ((TextView) hasViews.internalFindViewById(R.id.time));
        tv_money_small = ((TextView) hasViews.internalFindViewById(R.id.money));
        way = ((TextView) hasViews.internalFindViewById(R.id.way));
        cl_suc = ((LinearLayout) hasViews.internalFindViewById(R.id.cl_suc));
        cl_fail = ((LinearLayout) hasViews.internalFindViewById(R.id.cl_fail));
        pay_again = ((Button) hasViews.internalFindViewById(R.id.pay_again));
        exit = ((Button) hasViews.internalFindViewById(R.id.exit));
        sure = ((Button) hasViews.internalFindViewById(R.id.sure));
        shop_name = ((TextView) hasViews.internalFindViewById(R.id.shop_name));
        cl_coupon = ((LinearLayout) hasViews.internalFindViewById(R.id.cl_coupon));
        img_coupon = ((RoundImageView) hasViews.internalFindViewById(R.id.img_coupon));
        // Listeners are attached only when the button exists in the layout. Each one forwards to
        // the parent's click method.
        if (pay_again != null) {
            pay_again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayResultActivity_.this.pay_again();
                }
            });
        }
        if (exit != null) {
            exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayResultActivity_.this.exit();
                }
            });
        }
        if (sure != null) {
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayResultActivity_.this.sure();
                }
            });
        }
        // init runs last, once every view field above has been set.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras bundle, or with a key missing, each field keeps its declared default. For
        // example, money stays "500" and suc stays false.
        if (extras_!= null) {
            if (extras_.containsKey(MONEY_EXTRA)) {
                money = extras_.getString(MONEY_EXTRA);
            }
            if (extras_.containsKey(ORDER_ID_EXTRA)) {
                orderId = extras_.getString(ORDER_ID_EXTRA);
            }
            if (extras_.containsKey(PAY_TIME_EXTRA)) {
                payTime = extras_.getString(PAY_TIME_EXTRA);
            }
            if (extras_.containsKey(PAY_WAY_EXTRA)) {
                payWay = extras_.getString(PAY_WAY_EXTRA);
            }
            if (extras_.containsKey(SHOP_NAME_EXTRA)) {
                shopName = extras_.getString(SHOP_NAME_EXTRA);
            }
            if (extras_.containsKey(SUC_EXTRA)) {
                suc = extras_.getBoolean(SUC_EXTRA);
            }
            if (extras_.containsKey(SELLER_ID_EXTRA)) {
                sellerId = extras_.getLong(SELLER_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent re-reads the extras into the fields but does not rerun init, so the views
        // keep their earlier text.
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<PayResultActivity_.IntentBuilder_> {

        /**
         * Set by the constructor used, and at most one of the two is non-null. startForResult
         * checks them first.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PayResultActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The builder takes its context from fragment.getActivity().
            super(fragment.getActivity(), PayResultActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PayResultActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is used first, then a platform fragment, then an activity
            // context. The support fragment call passes no lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain context uses startActivity, so the requestCode is not used on
                        // this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores its value under the matching key constant and returns the builder for
         * chaining. injectExtras_ reads the values back under the same keys.
         */
        public PayResultActivity_.IntentBuilder_ money(String money) {
            return super.extra(MONEY_EXTRA, money);
        }

        public PayResultActivity_.IntentBuilder_ orderId(String orderId) {
            return super.extra(ORDER_ID_EXTRA, orderId);
        }

        public PayResultActivity_.IntentBuilder_ payTime(String payTime) {
            return super.extra(PAY_TIME_EXTRA, payTime);
        }

        public PayResultActivity_.IntentBuilder_ payWay(String payWay) {
            return super.extra(PAY_WAY_EXTRA, payWay);
        }

        public PayResultActivity_.IntentBuilder_ shopName(String shopName) {
            return super.extra(SHOP_NAME_EXTRA, shopName);
        }

        /**
         * suc and sellerId are stored as primitives, matching getBoolean and getLong in
         * injectExtras_.
         */
        public PayResultActivity_.IntentBuilder_ suc(boolean suc) {
            return super.extra(SUC_EXTRA, suc);
        }

        public PayResultActivity_.IntentBuilder_ sellerId(long sellerId) {
            return super.extra(SELLER_ID_EXTRA, sellerId);
        }
    }
}
