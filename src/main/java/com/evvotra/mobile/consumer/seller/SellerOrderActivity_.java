/*
 * Subclass of SellerOrderActivity that binds its views and intent extras at runtime and offers a
 * builder for launching it. onCreate installs this activity's own OnViewChangedNotifier while
 * init_ and the superclass onCreate run, so the listener registered in init_ lands on that
 * notifier, and then restores the previous one. Setting the layout goes through the setContentView
 * overrides, which fire onViewChanged to look up views by id, attach the pay click handler and
 * call initView. The skuProductId and sellerId extras are copied into inherited fields at creation
 * and again on every setIntent call.
 */
package com.evvotra.mobile.consumer.seller;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SellerOrderActivity_
    extends SellerOrderActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These key strings are the same literals the builder writes with extra(), so a rename must
     * change both places or injectExtras_ will stop finding the values.
     */
    public final static String SKU_PRODUCT_ID_EXTRA = "skuProductId";
    public final static String SELLER_ID_EXTRA = "sellerId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before, which is put back once the
        // superclass onCreate has finished.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras are already in the fields when the superclass
        // creation code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflates the layout; the override below then notifies onViewChangedNotifier_ directly,
        // so restoring the previous static notifier just before does not stop onViewChanged from
        // running.
        setContentView(R.layout.activity_seller_order);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong T fails only with a ClassCastException where the caller assigns
        // the result.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notification comes after super.setContentView so the views being looked up already
        // exist.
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

    public static SellerOrderActivity_.IntentBuilder_ intent(Context context) {
        return new SellerOrderActivity_.IntentBuilder_(context);
    }

    public static SellerOrderActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SellerOrderActivity_.IntentBuilder_(fragment);
    }

    public static SellerOrderActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new SellerOrderActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById gives null for an id absent from the layout, so any of these fields can be
        // null.
        refresh_header = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refresh_header));
        lv_content = ((ObservableRecyclerView) hasViews.internalFindViewById(R.id.lv_content));
        opLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.opLayout));
        tvPrice = ((TextView) hasViews.internalFindViewById(R.id.tvPrice));
        main = ((LinearLayout) hasViews.internalFindViewById(R.id.main));
        opPay = ((TextView) hasViews.internalFindViewById(R.id.opPay));
        if (opPay!= null) {
            opPay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SellerOrderActivity_.this.opPay();
                }

            }
            );
        }
        // Called after every field above is assigned, and again on each setContentView call.
        initView();
    }

    private void injectExtras_() {
        // getExtras returns null when the intent carries no extras, which leaves both fields
        // unchanged.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // containsKey keeps the field's existing value when the key is missing; getLong alone
            // would overwrite it with 0.
            if (extras_.containsKey(SKU_PRODUCT_ID_EXTRA)) {
                skuProductId = ((long) extras_.getLong(SKU_PRODUCT_ID_EXTRA));
            }
            if (extras_.containsKey(SELLER_ID_EXTRA)) {
                sellerId = ((long) extras_.getLong(SELLER_ID_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so the fields follow the newest intent passed to setIntent.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SellerOrderActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, SellerOrderActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context; a fragment not yet attached
            // gives null here.
            super(fragment.getActivity(), SellerOrderActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), SellerOrderActivity_.class);
            this.fragmentSupport = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, then an Activity
            // context, so the result is delivered to the fragment when the builder was made from
            // one.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // request code is dropped and a plain start is used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public SellerOrderActivity_.IntentBuilder_ skuProductId(long skuProductId) {
            // Stored as a long under the key that injectExtras_ reads back with getLong.
            return ((SellerOrderActivity_.IntentBuilder_) super.extra("skuProductId", skuProductId));
        }

        public SellerOrderActivity_.IntentBuilder_ sellerId(long sellerId) {
            return ((SellerOrderActivity_.IntentBuilder_) super.extra("sellerId", sellerId));
        }

    }

}
