/*
 * Wraps ProductCouponActivity so that its extras, views and click handlers are filled in before
 * its own init() runs. onCreate installs this activity's OnViewChangedNotifier while init_
 * registers the activity as a listener and copies intent extras into the inherited fields. It then
 * restores the previous notifier and sets the layout. Each setContentView override fires the
 * notifier, which calls onViewChanged to look up every view, attach click listeners that forward
 * to the same-named base methods, and finally call init(). IntentBuilder_ writes extras under the
 * same keys that injectExtras_ reads and starts the activity from a context, a framework fragment
 * or a support fragment.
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.Seller;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductCouponActivity_ extends ProductCouponActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; the setContentView overrides call it directly, so view binding does
     * not depend on whichever notifier is installed globally at that moment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier must be swapped in before init_, because registerOnViewChangedListener adds
        // the listener to the currently installed notifier; the old one is put back afterwards so
        // other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The base onCreate runs with extras injected but views still null; views are bound only
        // by the setContentView call after it.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_product_coupon);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides T, so a view whose class does not match
        // fails with ClassCastException at the assignment in onViewChanged, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after the layout is inflated, so onViewChanged can find every view; the same
        // happens for each setContentView variant.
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

    public static ProductCouponActivity_.IntentBuilder_ intent(Context context) {
        return new ProductCouponActivity_.IntentBuilder_(context);
    }

    public static ProductCouponActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ProductCouponActivity_.IntentBuilder_(fragment);
    }

    public static ProductCouponActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ProductCouponActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds each inherited view field by id; an id missing from the layout leaves its field
        // null, which is why listeners below are attached only after a null check.
        slider = ((SliderLayout) hasViews.internalFindViewById(R.id.slider));
        custom_indicator = ((PagerIndicator) hasViews.internalFindViewById(R.id.custom_indicator));
        tv_name = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        tv_price = ((TextView) hasViews.internalFindViewById(R.id.tv_price));
        tv_market_price = ((TextView) hasViews.internalFindViewById(R.id.tv_market_price));
        market_price = ((TextView) hasViews.internalFindViewById(R.id.market_price));
        tv_sold_count = ((TextView) hasViews.internalFindViewById(R.id.tv_sold_count));
        web = ((WebView) hasViews.internalFindViewById(R.id.web));
        price = ((TextView) hasViews.internalFindViewById(R.id.price));
        line = hasViews.internalFindViewById(R.id.line);
        ll_moredetails = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_moredetails));
        buy = ((TextView) hasViews.internalFindViewById(R.id.buy));
        ll_discount = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_discount));
        price_coupon = ((TextView) hasViews.internalFindViewById(R.id.price_coupon));
        price_couponmore = ((TextView) hasViews.internalFindViewById(R.id.price_couponmore));
        im_back = ((ImageView) hasViews.internalFindViewById(R.id.im_back));
        im_share = ((ImageView) hasViews.internalFindViewById(R.id.im_share));
        btn_back = ((RelativeLayout) hasViews.internalFindViewById(R.id.btn_back));
        btn_share = ((RelativeLayout) hasViews.internalFindViewById(R.id.btn_share));
        ll_packagespecification = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_packagespecification));
        rg_packages = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_packages));
        ll_shop_mess = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_shop_mess));
        ll_shopmess = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_shopmess));
        ll_shopmessmore = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_shopmessmore));
        ll_open = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_open));
        ll_close = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_close));
        // Each click listener only forwards to the same-named method on the base activity, so
        // behaviour changes belong there.
        if (ll_open!= null) {
            ll_open.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductCouponActivity_.this.ll_open();
                }

            }
            );
        }
        if (ll_close!= null) {
            ll_close.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductCouponActivity_.this.ll_close();
                }

            }
            );
        }
        if (im_back!= null) {
            im_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductCouponActivity_.this.im_back();
                }

            }
            );
        }
        if (btn_back!= null) {
            btn_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductCouponActivity_.this.btn_back();
                }

            }
            );
        }
        if (im_share!= null) {
            im_share.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductCouponActivity_.this.im_share();
                }

            }
            );
        }
        if (btn_share!= null) {
            btn_share.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductCouponActivity_.this.btn_share();
                }

            }
            );
        }
        if (ll_discount!= null) {
            ll_discount.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductCouponActivity_.this.ll_discount();
                }

            }
            );
        }
        if (buy!= null) {
            buy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductCouponActivity_.this.buy();
                }

            }
            );
        }
        if (ll_moredetails!= null) {
            ll_moredetails.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProductCouponActivity_.this.ll_moredetails();
                }

            }
            );
        }
        // Called last, so init() sees every view field bound and every click listener attached.
        init();
    }

    private void injectExtras_() {
        // Only keys present in the extras overwrite a field; absent keys leave the field at its
        // default or at the value from an earlier intent.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("sharerId")) {
                // sharerId and sharerType are stored as boxed Serializable values, so the builder
                // may pass null and the field then becomes null instead of 0.
                sharerId = ((Long) extras_.getSerializable("sharerId"));
            }
            if (extras_.containsKey("sharerType")) {
                sharerType = ((Integer) extras_.getSerializable("sharerType"));
            }
            if (extras_.containsKey("fromSharerType")) {
                fromSharerType = extras_.getString("fromSharerType");
            }
            if (extras_.containsKey("id")) {
                // Read with getLong to match the primitive long the builder stores under this key.
                id = extras_.getLong("id");
            }
            if (extras_.containsKey("sellerId")) {
                sellerId = extras_.getLong("sellerId");
            }
            if (extras_.containsKey("sellerName")) {
                sellerName = extras_.getString("sellerName");
            }
            if (extras_.containsKey("shareInfo")) {
                shareInfo = ((Seller.CouponShareObject) extras_.getSerializable("shareInfo"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so the fields follow the new intent; views are not re-bound and
        // init() is not called again here.
        injectExtras_();
    }

    /**
     * Key names used by both injectExtras_ and IntentBuilder_; each value must stay equal to the
     * literal used in those methods.
     */
    public static final String ID_EXTRA = "id";
    public static final String SELLER_ID_EXTRA = "sellerId";
    public static final String SHARER_ID_EXTRA = "sharerId";
    public static final String SELLER_NAME_EXTRA = "sellerName";
    public static final String SHARE_INFO_EXTRA = "shareInfo";
    public static final String SHARER_TYPE_EXTRA = "sharerType";
    public static final String FROM_SHARER_TYPE_EXTRA = "fromSharerType";

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProductCouponActivity_.IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, by the matching constructor; both stay
         * null when building from a plain Context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProductCouponActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context for the intent, so the fragment must
            // already be attached when the builder is created.
            super(fragment.getActivity(), ProductCouponActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProductCouponActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks who receives the result: support fragment first, then framework fragment, then
            // an Activity context; a non-Activity context can only start the activity, so no
            // result comes back on that path.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Fallback for contexts such as Application or Service, where
                        // startActivityForResult is not available.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores its value under the key injectExtras_ reads and returns the builder
         * so calls can be chained, as in intent(ctx).id(7).sellerId(3).start().
         */
        public ProductCouponActivity_.IntentBuilder_ sharerId(Long sharerId) {
            return super.extra("sharerId", sharerId);
        }

        public ProductCouponActivity_.IntentBuilder_ sharerType(Integer sharerType) {
            return super.extra("sharerType", sharerType);
        }

        public ProductCouponActivity_.IntentBuilder_ fromSharerType(String fromSharerType) {
            return super.extra("fromSharerType", fromSharerType);
        }

        public ProductCouponActivity_.IntentBuilder_ id(long id) {
            return super.extra("id", id);
        }

        public ProductCouponActivity_.IntentBuilder_ sellerId(long sellerId) {
            return super.extra("sellerId", sellerId);
        }

        public ProductCouponActivity_.IntentBuilder_ sellerName(String sellerName) {
            return super.extra("sellerName", sellerName);
        }

        public ProductCouponActivity_.IntentBuilder_ shareInfo(Seller.CouponShareObject shareInfo) {
            return super.extra("shareInfo", shareInfo);
        }

    }

}
