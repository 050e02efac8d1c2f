/*
 * Extends ProductDetailActivity by reading a long product id from the launching intent, showing
 * activity_product_detail, filling the parent's view fields, wiring click handlers and then
 * calling initView. onCreate makes this instance's OnViewChangedNotifier current, lets init_
 * register the activity as its listener and copy the extras, runs the parent onCreate, and then
 * restores the previous notifier. The later setContentView call fires that notifier, which runs
 * onViewChanged. As a result productId is set before the parent's onCreate, and views exist only
 * once the layout is set. The nested IntentBuilder_ puts the productId extra on an intent and
 * starts this activity from a context, a platform fragment or a support fragment.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductDetailActivity_
    extends ProductDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by injectExtras_ and IntentBuilder_.productId; if the two drift apart, the id
     * never arrives and productId keeps its default.
     */
    public final static String PRODUCT_ID_EXTRA = "productId";
    /**
     * Each instance has its own notifier, and it is current only inside onCreate, so this
     * activity's registration cannot land on another activity's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the previously current notifier so it can be put back after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so productId is already injected when the parent's onCreate
        // reads it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restored before setContentView, because the notify call below goes through the field
        // directly and does not need this notifier to be current.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call goes through the override below, which notifies listeners and so runs
        // onViewChanged, binding views and finally initView.
        setContentView(R.layout.activity_product_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked here; a wrong view type fails with ClassCastException at the
        // explicit cast in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is attached, so lookups see the new views; every
        // setContentView call rebinds all fields and listeners and reruns initView.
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

    public static ProductDetailActivity_.IntentBuilder_ intent(Context context) {
        return new ProductDetailActivity_.IntentBuilder_(context);
    }

    public static ProductDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ProductDetailActivity_.IntentBuilder_(fragment);
    }

    public static ProductDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ProductDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when the id is missing from the current layout; fields are assigned
        // anyway, and only the listener wiring below checks for null.
        all_choice_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.all_choice_layout));
        opLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.opLayout));
        llCart = ((FrameLayout) hasViews.internalFindViewById(R.id.llCart));
        llKefu = ((LinearLayout) hasViews.internalFindViewById(R.id.llKefu));
        linearlayout02 = ((LinearLayout) hasViews.internalFindViewById(R.id.linearlayout02));
        im_back = ((ImageView) hasViews.internalFindViewById(R.id.im_back));
        im_share = ((ImageView) hasViews.internalFindViewById(R.id.im_share));
        btn_back = ((RelativeLayout) hasViews.internalFindViewById(R.id.btn_back));
        btn_share = ((RelativeLayout) hasViews.internalFindViewById(R.id.btn_share));
        line = hasViews.internalFindViewById(R.id.line);
        textView40 = ((TextView) hasViews.internalFindViewById(R.id.textView40));
        opCart = ((TextView) hasViews.internalFindViewById(R.id.opCart));
        opBuy = ((TextView) hasViews.internalFindViewById(R.id.opBuy));
        lv_content = ((ObservableRecyclerView) hasViews.internalFindViewById(R.id.lv_content));
        root = ((LinearLayout) hasViews.internalFindViewById(R.id.root));
        main_content = ((FrameLayout) hasViews.internalFindViewById(R.id.main_content));
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        // llSeller is held only in this local, just long enough to attach its click handler.
        View view_llSeller = hasViews.internalFindViewById(R.id.llSeller);
        // Each click is forwarded to the parent method of the same name; a view absent from the
        // layout simply gets no handler.
        if (llKefu!= null) {
            llKefu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductDetailActivity_.this.llKefu();
                }

            });
        }
        if (view_llSeller!= null) {
            view_llSeller.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductDetailActivity_.this.llSeller();
                }

            });
        }
        if (llCart!= null) {
            llCart.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductDetailActivity_.this.llCart();
                }

            });
        }
        if (btn_back!= null) {
            btn_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductDetailActivity_.this.btn_back();
                }

            });
        }
        if (im_back!= null) {
            im_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductDetailActivity_.this.im_back();
                }

            });
        }
        if (btn_share!= null) {
            btn_share.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductDetailActivity_.this.btn_share();
                }

            });
        }
        // Called last, so setup in the parent can rely on every field above having been assigned.
        initView();
    }

    private void injectExtras_() {
        // Without extras or without the key, productId keeps whatever value it already had.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PRODUCT_ID_EXTRA)) {
                productId = extras_.getLong(PRODUCT_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras each time the intent is replaced, so productId follows the new intent;
        // views are not rebound.
        injectExtras_();
    }

    /**
     * Builds the launch intent for this class; the two fragment fields record which object should
     * start it when a result is requested.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProductDetailActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ProductDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must be attached
            // when the builder is made.
            super(fragment.getActivity(), ProductDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProductDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the launcher in this order: support fragment, platform fragment, activity
            // context, other context. For example,
            // intent(fragment).productId(42).startForResult(7) reaches
            // fragment_.startActivityForResult with productId 42, code 7 and lastOptions. The
            // support-fragment route passes no options, and the last route drops requestCode, so
            // no result comes back.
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

        public ProductDetailActivity_.IntentBuilder_ productId(long productId) {
            // Stores the id as a long extra and returns this builder for chaining.
            return super.extra(PRODUCT_ID_EXTRA, productId);
        }

    }

}
