/*
 * Subclass that carries out the wiring declared by annotations on
 * PayAllianceActivityResultActivity: it copies intent extras into the inherited fields, binds the
 * layout's views, attaches the see button's click handler and then calls init. Order matters:
 * onCreate registers this object with its own OnViewChangedNotifier and injects extras before
 * super.onCreate, then setContentView inflates the layout and fires onViewChanged, so init sees
 * both views and extras. IntentBuilder_ is how callers launch the screen, and its setters write
 * the same extra keys that injectExtras_ reads back.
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

public final class PayAllianceActivityResultActivity_
    extends PayAllianceActivityResultActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys match those used by injectExtras_ and by the builder setters; renaming one side
     * alone means the extra is ignored and the field keeps its default.
     */
    public static final String ORDER_ID_EXTRA = "orderId";
    public static final String PAYMONEY_EXTRA = "paymoney";
    public static final String PAY_TIME_EXTRA = "payTime";
    public static final String PAY_WAY_EXTRA = "payWay";
    public static final String SUC_EXTRA = "suc";
    /**
     * Per-instance notifier that collects this activity as listener during onCreate and is fired
     * by every setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the registration in init_ land on
        // onViewChangedNotifier_; the previous notifier is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content last fires onViewChanged, which binds views and runs init, so init
        // sees the injected extras rather than the declared defaults.
        setContentView(R.layout.activity_pay_activity_result);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The return type is inferred at the call site, so a view of the wrong class fails with
        // ClassCastException at the assignment in onViewChanged.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after inflation is what triggers view binding; each overload does it, so any
        // of them leads to init.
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
     * Entry point for starting the screen, for example intent(ctx).orderId("A1").suc(true)
     * followed by a start call on the builder.
     */
    public static PayAllianceActivityResultActivity_ .IntentBuilder_ intent(Context context) {
        return new PayAllianceActivityResultActivity_ .IntentBuilder_(context);
    }

    public static PayAllianceActivityResultActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new PayAllianceActivityResultActivity_ .IntentBuilder_(fragment);
    }

    public static PayAllianceActivityResultActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PayAllianceActivityResultActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * All fields are assigned before init() at the end, because init dereferences them.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        all_money = ((TextView) hasViews.internalFindViewById(R.id.all_money));
        pay_tips = ((TextView) hasViews.internalFindViewById(R.id.pay_tips));
        oid = ((TextView) hasViews.internalFindViewById(R.id.oid));
        time = ((TextView) hasViews.internalFindViewById(R.id.time));
        money = ((TextView) hasViews.internalFindViewById(R.id.money));
        way = ((TextView) hasViews.internalFindViewById(R.id.way));
        see = ((Button) hasViews.internalFindViewById(R.id.see));
        ll = ((LinearLayout) hasViews.internalFindViewById(R.id.ll));
        // The click listener is attached only when the layout contains a see button.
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
        // for the others, false for suc.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Absent keys leave the default in place; a key present with a null value still
            // overwrites the field with null.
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
     * Builder that records where the launch comes from and stores extras under the keys
     * injectExtras_ reads.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PayAllianceActivityResultActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PayAllianceActivityResultActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context for the intent, and the fragment
            // itself is kept so results return to it.
            super(fragment.getActivity(), PayAllianceActivityResultActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PayAllianceActivityResultActivity_.class);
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
         * Each setter stores one extra and returns the builder, so calls chain, for example
         * paymoney("12.5").suc(true).
         */
        public PayAllianceActivityResultActivity_ .IntentBuilder_ paymoney(String paymoney) {
            return super.extra("paymoney", paymoney);
        }

        public PayAllianceActivityResultActivity_ .IntentBuilder_ orderId(String orderId) {
            return super.extra("orderId", orderId);
        }

        public PayAllianceActivityResultActivity_ .IntentBuilder_ payTime(String payTime) {
            return super.extra("payTime", payTime);
        }

        public PayAllianceActivityResultActivity_ .IntentBuilder_ payWay(String payWay) {
            return super.extra("payWay", payWay);
        }

        public PayAllianceActivityResultActivity_ .IntentBuilder_ suc(boolean suc) {
            return super.extra("suc", suc);
        }

    }

}
