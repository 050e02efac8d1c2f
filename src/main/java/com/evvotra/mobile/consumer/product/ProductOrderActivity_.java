/*
 * Extends ProductOrderActivity by taking up to four values from the launching intent (seller,
 * goods and product ids, and a product count), showing activity_product_order, binding the
 * parent's view fields, wiring the pay and retry clicks and calling initView. onCreate makes this
 * instance's notifier current, registers the activity and injects the extras in init_, runs the
 * parent onCreate, and then restores the earlier notifier. The following setContentView fires the
 * notifier and so runs onViewChanged. The nested IntentBuilder_ sets any of the four extras and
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductOrderActivity_
    extends ProductOrderActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The four keys are shared between the builder setters and injectExtras_; productNum is an int
     * and the other three are longs, and each side must use the same type.
     */
    public final static String GOODS_ID_EXTRA = "goodsId";
    public final static String SELLER_ID_EXTRA = "sellerId";
    public final static String PRODUCT_ID_EXTRA = "productId";
    public final static String PRODUCT_NUM_EXTRA = "productNum";
    /**
     * Own notifier per instance, made current only while onCreate runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Holds the prior current notifier for restoration once the parent's onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Done before super.onCreate so every extra is injected before the parent's onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the setContentView override, which triggers onViewChanged and then
        // initView.
        setContentView(R.layout.activity_product_order);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the layout is attached; repeated calls rebind fields and listeners and
        // run initView again.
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

    public static ProductOrderActivity_.IntentBuilder_ intent(Context context) {
        return new ProductOrderActivity_.IntentBuilder_(context);
    }

    public static ProductOrderActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ProductOrderActivity_.IntentBuilder_(fragment);
    }

    public static ProductOrderActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ProductOrderActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null; only the listeners below are
        // guarded.
        lv_content = ((ObservableRecyclerView) hasViews.internalFindViewById(R.id.lv_content));
        tvPrice = ((TextView) hasViews.internalFindViewById(R.id.tvPrice));
        opPay = ((TextView) hasViews.internalFindViewById(R.id.opPay));
        empty_view = ((LinearLayout) hasViews.internalFindViewById(R.id.empty_view));
        icon = ((ImageView) hasViews.internalFindViewById(R.id.icon));
        message = ((TextView) hasViews.internalFindViewById(R.id.message));
        opLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.opLayout));
        View view_btnRetry = hasViews.internalFindViewById(R.id.btnRetry);
        // Pay and retry clicks go to the parent's opPay and btnRetry; retry is kept only in a
        // local.
        if (opPay!= null) {
            opPay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductOrderActivity_.this.opPay();
                }

            });
        }
        if (view_btnRetry!= null) {
            view_btnRetry.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductOrderActivity_.this.btnRetry();
                }

            });
        }
        initView();
    }

    private void injectExtras_() {
        // Each key is checked separately, so a partial intent updates only the fields it carries;
        // for example, sending only productNum 2 sets productNum and leaves all three ids
        // unchanged.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SELLER_ID_EXTRA)) {
                sellerId = extras_.getLong(SELLER_ID_EXTRA);
            }
            if (extras_.containsKey(GOODS_ID_EXTRA)) {
                goodsId = extras_.getLong(GOODS_ID_EXTRA);
            }
            if (extras_.containsKey(PRODUCT_ID_EXTRA)) {
                productId = extras_.getLong(PRODUCT_ID_EXTRA);
            }
            if (extras_.containsKey(PRODUCT_NUM_EXTRA)) {
                productNum = extras_.getInt(PRODUCT_NUM_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-injects from the replacement intent; fields for keys it lacks keep their earlier
        // values.
        injectExtras_();
    }

    /**
     * The fragment fields are declared in the reverse order from the other builders, but
     * startForResult still checks the support fragment first.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProductOrderActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProductOrderActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is the context, so the fragment must already be
            // attached.
            super(fragment.getActivity(), ProductOrderActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProductOrderActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment (without options), platform fragment, activity
            // context, other context; on the last route requestCode is dropped and no result can
            // return.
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
         * Setters write typed extras and return this builder; for example,
         * intent(ctx).sellerId(3).goodsId(5).productId(8).productNum(2) carries all four values.
         */
        public ProductOrderActivity_.IntentBuilder_ sellerId(long sellerId) {
            return super.extra(SELLER_ID_EXTRA, sellerId);
        }

        public ProductOrderActivity_.IntentBuilder_ goodsId(long goodsId) {
            return super.extra(GOODS_ID_EXTRA, goodsId);
        }

        public ProductOrderActivity_.IntentBuilder_ productId(long productId) {
            return super.extra(PRODUCT_ID_EXTRA, productId);
        }

        public ProductOrderActivity_.IntentBuilder_ productNum(int productNum) {
            return super.extra(PRODUCT_NUM_EXTRA, productNum);
        }

    }

}
