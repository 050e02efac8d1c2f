/*
 * Wires RepurchaseVouchersOrderActivity to its layout, intent extras and pay button, and offers a
 * builder for launching it. onCreate reads the repurchasevouchersmode extra, then setContentView
 * fires onViewChanged, which looks up the views, binds opPay's click handler and finally calls
 * initView. IntentBuilder_ puts the bundle into the intent and starts the screen from a Context, a
 * platform Fragment or a support Fragment.
 */
package com.evvotra.mobile.consumer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableRecyclerView;
import com.evvotra.mobile.consumer.model.RepurchaseVouchersMode;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RepurchaseVouchersOrderActivity_
    extends RepurchaseVouchersOrderActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by the builder and injectExtras_ for the bundle extra.
     */
    public static final String REPURCHASEVOUCHERSMODE_EXTRA = "repurchasevouchersmode";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier is installed only while init_ and super.onCreate run, so listeners
        // registered there attach to this activity; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the extras are injected means initView already sees
        // repurchasevouchersmode when onViewChanged calls it.
        setContentView(R.layout.activity_repurchasevou_order);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is installed at that moment, which here is this
        // activity's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies listeners, so the views are bound however the
        // layout is set.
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

    public static RepurchaseVouchersOrderActivity_.IntentBuilder_ intent(Context context) {
        return new RepurchaseVouchersOrderActivity_.IntentBuilder_(context);
    }

    public static RepurchaseVouchersOrderActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RepurchaseVouchersOrderActivity_.IntentBuilder_(fragment);
    }

    public static RepurchaseVouchersOrderActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new RepurchaseVouchersOrderActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All view fields are filled before initView runs at the end, because the adapter setup
        // and loadUI use them.
        lv_content = hasViews.internalFindViewById(R.id.lv_content);
        tvPrice = hasViews.internalFindViewById(R.id.tvPrice);
        opPay = hasViews.internalFindViewById(R.id.opPay);
        opLayout = hasViews.internalFindViewById(R.id.opLayout);
        View view_opPay = hasViews.internalFindViewById(R.id.opPay);
        // The click is bound only if the layout contains opPay.
        if (view_opPay!= null) {
            view_opPay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View viewArg) {
                    opPay();
                }

            }
            );
        }
        initView();
    }

    /**
     * A missing extra leaves the field null, so initView skips loadUI and opPay shows its error
     * toast.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("repurchasevouchersmode")) {
                repurchasevouchersmode = ((RepurchaseVouchersMode) extras_.getSerializable("repurchasevouchersmode"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extra from the new intent, so later opPay calls use the new bundle's ids.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RepurchaseVouchersOrderActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RepurchaseVouchersOrderActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RepurchaseVouchersOrderActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RepurchaseVouchersOrderActivity_.class);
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
         * The bundle goes in as a Serializable extra under the key that injectExtras_ reads back.
         */
        public RepurchaseVouchersOrderActivity_.IntentBuilder_ repurchasevouchersmode(RepurchaseVouchersMode repurchasevouchersmode) {
            return super.extra("repurchasevouchersmode", repurchasevouchersmode);
        }

    }

}
