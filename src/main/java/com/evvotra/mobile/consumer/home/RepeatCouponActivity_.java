/*
 * Adds runtime wiring to RepeatCouponActivity through AndroidAnnotations. onCreate copies the
 * launching Intent's extras into the parent's fields, then sets the coupon layout. Each
 * setContentView call notifies this instance, so onViewChanged looks up the views, attaches click
 * handlers and finally calls the parent's init(). Callers start the screen through the nested
 * IntentBuilder_, which stores each value under the same key constants that injectExtras_ reads
 * back. The builder launches from a support fragment, a platform fragment or a Context, whichever
 * it was built with. Extras are read again whenever setIntent replaces the Intent.
 */
package com.evvotra.mobile.consumer.home;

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

public final class RepeatCouponActivity_
    extends RepeatCouponActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by IntentBuilder_ (writer) and injectExtras_ (reader); code that puts
     * these extras on an Intent by hand must use the same strings, or the matching field stays
     * unset.
     */
    public final static String SHARER_ID_EXTRA = "sharerId";
    public final static String SHARER_TYPE_EXTRA = "sharerType";
    public final static String FROM_SHARER_TYPE_EXTRA = "fromSharerType";
    public final static String ID_EXTRA = "id";
    public final static String SELLER_ID_EXTRA = "sellerId";
    public final static String SELLER_NAME_EXTRA = "sellerName";
    public final static String SHARE_INFO_EXTRA = "shareInfo";
    /**
     * Per-instance notifier; only listeners registered while it is the current static notifier,
     * which is only inside onCreate, receive the notifyViewChanged calls made by the
     * setContentView overrides.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps this instance's notifier in as the current one so that
        // registerOnViewChangedListener in init_ attaches to it; the previous notifier is put back
        // after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras are already in the parent's fields when its
        // onCreate runs and before any view is bound.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout goes through the overridden setContentView, which fires
        // onViewChanged; views are therefore bound and init() called only after the parent's
        // onCreate has returned.
        setContentView(R.layout.activity_product_coupon1);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged find views through the HasViews interface; it is a plain Activity
        // lookup, so an id absent from the layout yields null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Attaches to whichever notifier is current, which is onViewChangedNotifier_ because
        // onCreate swapped it in first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload notifies only after the content is in place, so every
        // content change rebinds all view fields and runs init() again.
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
     * Static entry points; each returns a new builder whose starting context is the given Context
     * or the fragment's activity.
     */
    public static RepeatCouponActivity_ .IntentBuilder_ intent(Context context) {
        return new RepeatCouponActivity_ .IntentBuilder_(context);
    }

    public static RepeatCouponActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new RepeatCouponActivity_ .IntentBuilder_(fragment);
    }

    public static RepeatCouponActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RepeatCouponActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * Called after each content change: fills the parent's view fields, attaches click listeners,
     * and calls init() last so it sees the bound fields.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        slider = ((SliderLayout) hasViews.internalFindViewById(R.id.slider));
        custom_indicator = ((PagerIndicator) hasViews.internalFindViewById(R.id.custom_indicator));
        tv_name = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        tv_price = ((TextView) hasViews.internalFindViewById(R.id.tv_price));
        tv_market_price = ((TextView) hasViews.internalFindViewById(R.id.tv_market_price));
        tv_sold_count = ((TextView) hasViews.internalFindViewById(R.id.tv_sold_count));
        web = ((WebView) hasViews.internalFindViewById(R.id.web));
        line = hasViews.internalFindViewById(R.id.line);
        ll_moredetails = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_moredetails));
        im_back = ((ImageView) hasViews.internalFindViewById(R.id.im_back));
        btn_back = ((RelativeLayout) hasViews.internalFindViewById(R.id.btn_back));
        ll_packagespecification = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_packagespecification));
        rg_packages = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_packages));
        ll_shop_mess = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_shop_mess));
        ll_shopmess = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_shopmess));
        ll_shopmessmore = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_shopmessmore));
        ll_open = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_open));
        ll_close = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_close));
        // Listeners are attached only to views that were found; a layout without ll_open leaves
        // the field null and no listener is set.
        if (ll_open!= null) {
            ll_open.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RepeatCouponActivity_ .this.ll_open();
                }

            });
        }
        if (ll_close!= null) {
            ll_close.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RepeatCouponActivity_ .this.ll_close();
                }

            });
        }
        if (im_back!= null) {
            im_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RepeatCouponActivity_ .this.im_back();
                }

            });
        }
        if (btn_back!= null) {
            btn_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RepeatCouponActivity_ .this.btn_back();
                }

            });
        }
        if (ll_moredetails!= null) {
            ll_moredetails.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RepeatCouponActivity_ .this.ll_moredetails();
                }

            });
        }
        // Kept after every lookup and listener so init() can rely on all of them.
        init();
    }

    private void injectExtras_() {
        // getExtras returns null when the Intent carries no extras, in which case every field
        // keeps its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Each key is read only when present, so a missing extra leaves the field as it was
            // instead of resetting it; this matters when setIntent re-reads from a new Intent.
            if (extras_.containsKey(SHARER_ID_EXTRA)) {
                // sharerId and sharerType are boxed and read with getSerializable, so they can
                // hold null; id and sellerId are read with getLong into primitives.
                sharerId = ((Long) extras_.getSerializable(SHARER_ID_EXTRA));
            }
            if (extras_.containsKey(SHARER_TYPE_EXTRA)) {
                sharerType = ((Integer)(Integer) extras_.getSerializable(SHARER_TYPE_EXTRA));
            }
            if (extras_.containsKey(FROM_SHARER_TYPE_EXTRA)) {
                fromSharerType = extras_.getString(FROM_SHARER_TYPE_EXTRA);
            }
            if (extras_.containsKey(ID_EXTRA)) {
                id = extras_.getLong(ID_EXTRA);
            }
            if (extras_.containsKey(SELLER_ID_EXTRA)) {
                sellerId = extras_.getLong(SELLER_ID_EXTRA);
            }
            if (extras_.containsKey(SELLER_NAME_EXTRA)) {
                sellerName = extras_.getString(SELLER_NAME_EXTRA);
            }
            if (extras_.containsKey(SHARE_INFO_EXTRA)) {
                // The cast fails with ClassCastException if anything other than a
                // Seller.CouponShareObject was stored under this key.
                shareInfo = ((Seller.CouponShareObject) extras_.getSerializable(SHARE_INFO_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The new Intent is what getIntent now returns, so the extras are read again from it; only
        // keys present in it overwrite fields.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Chained setters add extras to the inherited intent; startForResult then picks what to launch
     * from.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RepeatCouponActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these two is set, depending on the constructor; both null means the
         * launch goes through the context.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, RepeatCouponActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RepeatCouponActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RepeatCouponActivity_ .class);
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
            // Returned so the caller can keep chaining after the start.
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores its value under the key constant that injectExtras_ reads. id and
         * sellerId take primitive longs, so once set they always carry a number.
         */
        public RepeatCouponActivity_ .IntentBuilder_ sharerId(Long sharerId) {
            return super.extra(SHARER_ID_EXTRA, sharerId);
        }

        public RepeatCouponActivity_ .IntentBuilder_ sharerType(Integer sharerType) {
            return super.extra(SHARER_TYPE_EXTRA, sharerType);
        }

        public RepeatCouponActivity_ .IntentBuilder_ fromSharerType(String fromSharerType) {
            return super.extra(FROM_SHARER_TYPE_EXTRA, fromSharerType);
        }

        public RepeatCouponActivity_ .IntentBuilder_ id(long id) {
            return super.extra(ID_EXTRA, id);
        }

        public RepeatCouponActivity_ .IntentBuilder_ sellerId(long sellerId) {
            return super.extra(SELLER_ID_EXTRA, sellerId);
        }

        public RepeatCouponActivity_ .IntentBuilder_ sellerName(String sellerName) {
            return super.extra(SELLER_NAME_EXTRA, sellerName);
        }

        public RepeatCouponActivity_ .IntentBuilder_ shareInfo(Seller.CouponShareObject shareInfo) {
            return super.extra(SHARE_INFO_EXTRA, shareInfo);
        }

    }

}
