/*
 * Extends ChooseCouponActivity so that onCreate first copies the sellerId and price extras from
 * the launching Intent into the inherited fields, then sets the coupon layout. Setting the layout
 * finds the list and the empty-state view, attaches the back tap and calls initView. setIntent
 * reads both extras again when the Intent is replaced. The nested builder writes the two extras
 * under the keys injectExtras_ reads, and starts the activity from a context or either kind of
 * fragment.
 */
package com.evvotra.mobile.consumer.seller;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of ChooseCouponActivity that binds the list and injects sellerId and price. The order
 * screens start it with startForResult(9999) and read the chosen coupon from result 9999.
 */
public final class ChooseCouponActivity_
    extends ChooseCouponActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Shared by the builder's sellerId method and injectExtras_; an Intent built by hand must use
     * this key.
     */
    public final static String SELLER_ID_EXTRA = "sellerId";
    /**
     * Shared by the builder's price method and injectExtras_ in the same way.
     */
    public final static String PRICE_EXTRA = "price";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are injected before super.onCreate, so the fields hold the caller's values
        // when the base code runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ registers for view changes and injects both extras while this activity's notifier
        // is current and before the base onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps registrations made later by other objects off this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged, which binds the views and then calls initView, which asks for the
        // coupons of sellerId usable on price.
        setContentView(R.layout.activity_choose_coupon);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a layout view whose class differs from a field's type fails with
        // ClassCastException in onViewChanged; an unknown id returns null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after inflation lets onViewChanged see this layout; another setContentView
        // call rebinds the fields and runs initView, and so the coupon request, again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Same inflate-then-notify order as the layout-id overload.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each intent overload gives the builder a different starter for startForResult: a bare
     * context, a framework fragment or a support fragment.
     */
    public static ChooseCouponActivity_.IntentBuilder_ intent(Context context) {
        return new ChooseCouponActivity_.IntentBuilder_(context);
    }

    public static ChooseCouponActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ChooseCouponActivity_.IntentBuilder_(fragment);
    }

    public static ChooseCouponActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ChooseCouponActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // initView runs after both views are bound.
        rcv = ((RecyclerView) hasViews.internalFindViewById(R.id.rcv));
        // blankLayout is kept as a plain View, so any view class under this id is accepted; rcv
        // and blankLayout are stored without null checks.
        blankLayout = ((View) hasViews.internalFindViewById(R.id.blankLayout));
        {
            View view = hasViews.internalFindViewById(R.id.ll_back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Delegates to the inherited handler on the outer activity; the tapped
                        // view is not passed on.
                        ChooseCouponActivity_.this.ll_back();
                    }

                }
                );
            }
        }
        initView();
    }

    private void injectExtras_() {
        // getExtras() returns null for an Intent that carries no extras, which the check below
        // handles.
        Bundle extras_ = getIntent().getExtras();
        // A missing sellerId leaves 0, a missing price null.
        if (extras_!= null) {
            // Bundle.getLong returns 0 when the key holds another type, so a sellerId put as the
            // String "12" reads as 0; getString likewise returns null for a non-String price.
            if (extras_.containsKey(SELLER_ID_EXTRA)) {
                sellerId = extras_.getLong(SELLER_ID_EXTRA);
            }
            if (extras_.containsKey(PRICE_EXTRA)) {
                price = extras_.getString(PRICE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent overwrites only the extras it carries.
        super.setIntent(newIntent);
        // Re-reading after super.setIntent makes both fields follow getIntent(), which now returns
        // newIntent.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ChooseCouponActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChooseCouponActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must be attached.
            super(fragment.getActivity(), ChooseCouponActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The support fragment likewise supplies its host activity as the context, so it must
            // be attached too.
            super(fragment.getActivity(), ChooseCouponActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order is support fragment, then framework fragment, then the context. The
            // support-fragment call takes no options bundle. Built with a non-Activity context,
            // startForResult(9999) ends in context.startActivity and 9999 is dropped, so no coupon
            // result returns.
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
            // The returned starter wraps the builder's context for calls chained after the launch.
            return new PostActivityStarter(context);
        }

        /**
         * Keys must equal SELLER_ID_EXTRA and PRICE_EXTRA for injectExtras_ to read them.
         */
        public ChooseCouponActivity_.IntentBuilder_ sellerId(long sellerId) {
            // Stores a primitive long, which injectExtras_ reads back with getLong; returns this
            // builder for chaining.
            return super.extra(SELLER_ID_EXTRA, sellerId);
        }

        public ChooseCouponActivity_.IntentBuilder_ price(String price) {
            // Price is stored and read back as a String; this class does no numeric parsing of it.
            return super.extra(PRICE_EXTRA, price);
        }

    }

}
