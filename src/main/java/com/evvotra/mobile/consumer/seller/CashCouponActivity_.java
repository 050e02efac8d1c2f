/*
 * Subclass of CashCouponActivity that fills its fields from intent extras, binds its layout views
 * and click handlers once content is set, and offers a fluent builder that packs the same extras
 * to launch it. In onCreate, this activity registers with its own notifier and reads the extras
 * before the parent's onCreate runs. Each setContentView override then fires that notifier, which
 * calls onViewChanged to look up views, attach listeners and call init(). The extra key constants
 * are shared by the builder setters and injectExtras_, and setIntent re-reads the extras from a
 * replacement intent.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.Seller;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CashCouponActivity_
    extends CashCouponActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each key is written by an IntentBuilder_ setter and read by injectExtras_; renaming it on
     * one side only means the value is silently never read.
     */
    public final static String FROM_SHARER_TYPE_EXTRA = "fromSharerType";
    public final static String ID_EXTRA = "id";
    public final static String SELLER_ID_EXTRA = "sellerId";
    public final static String SELLER_NAME_EXTRA = "sellerName";
    public final static String SHARE_INFO_EXTRA = "shareInfo";
    public final static String SHARER_ID_EXTRA = "sharerId";
    public final static String SHARER_TYPE_EXTRA = "sharerType";
    /**
     * Owned by this instance; onCreate makes it current while registering, and every
     * setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes onViewChangedNotifier_ the current notifier so that registerOnViewChangedListener
        // in init_ attaches this activity to it; the previous one is restored right after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras are already in fields when the parent's
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, which fires the notifier and so runs
        // onViewChanged; view fields stay null until this line.
        setContentView(R.layout.activity_cash_coupon);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong type at the call site fails with ClassCastException at
        // the caller's assignment, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Must run while onViewChangedNotifier_ is the current notifier (see onCreate), or this
        // activity is never told about view changes.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires only after the parent has installed the content, so the lookups in onViewChanged
        // can find the new views.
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

    public static CashCouponActivity_ .IntentBuilder_ intent(Context context) {
        return new CashCouponActivity_ .IntentBuilder_(context);
    }

    public static CashCouponActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new CashCouponActivity_ .IntentBuilder_(fragment);
    }

    public static CashCouponActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CashCouponActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the layout leaves its field null; only buy, action_share and
        // ll_discount are null-checked before listeners are attached.
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        tips = ((TextView) hasViews.internalFindViewById(R.id.tips));
        ruler = ((TextView) hasViews.internalFindViewById(R.id.ruler));
        sold_count = ((TextView) hasViews.internalFindViewById(R.id.sold_count));
        tv_ruler = ((TextView) hasViews.internalFindViewById(R.id.tv_ruler));
        tv_description = ((TextView) hasViews.internalFindViewById(R.id.tv_description));
        tv_notice = ((TextView) hasViews.internalFindViewById(R.id.tv_notice));
        tv_timeing = ((TextView) hasViews.internalFindViewById(R.id.tv_timeing));
        price = ((TextView) hasViews.internalFindViewById(R.id.price));
        buy = ((TextView) hasViews.internalFindViewById(R.id.buy));
        action_share = ((ImageView) hasViews.internalFindViewById(R.id.action_share));
        ll_discount = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_discount));
        price_coupon = ((TextView) hasViews.internalFindViewById(R.id.price_coupon));
        price_couponmore = ((TextView) hasViews.internalFindViewById(R.id.price_couponmore));
        if (buy!= null) {
            buy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CashCouponActivity_.this.buy();
                }

            }
            );
        }
        if (action_share!= null) {
            action_share.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CashCouponActivity_.this.action_share();
                }

            }
            );
        }
        if (ll_discount!= null) {
            ll_discount.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CashCouponActivity_.this.ll_discount();
                }

            }
            );
        }
        // Called last, after every view field and listener is set, and again each time content is
        // replaced.
        init();
    }

    private void injectExtras_() {
        // A missing bundle skips everything, and a missing key leaves that field at its current
        // value, whether its default or an earlier injection.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SHARER_ID_EXTRA)) {
                // getSerializable yields a boxed value, so a key stored with null produces a null
                // field rather than a default.
                sharerId = ((Long) extras_.getSerializable(SHARER_ID_EXTRA));
            }
            if (extras_.containsKey(SHARER_TYPE_EXTRA)) {
                sharerType = ((Integer) extras_.getSerializable(SHARER_TYPE_EXTRA));
            }
            if (extras_.containsKey(FROM_SHARER_TYPE_EXTRA)) {
                fromSharerType = extras_.getString(FROM_SHARER_TYPE_EXTRA);
            }
            if (extras_.containsKey(ID_EXTRA)) {
                // Bundle.getLong returns 0 when the stored value is not a long, which matches the
                // primitive id(long) setter.
                id = extras_.getLong(ID_EXTRA);
            }
            if (extras_.containsKey(SELLER_ID_EXTRA)) {
                sellerId = extras_.getLong(SELLER_ID_EXTRA);
            }
            if (extras_.containsKey(SELLER_NAME_EXTRA)) {
                sellerName = extras_.getString(SELLER_NAME_EXTRA);
            }
            if (extras_.containsKey(SHARE_INFO_EXTRA)) {
                // The cast throws ClassCastException if a different Serializable is stored under
                // this key.
                shareInfo = ((Seller.CouponShareObject) extras_.getSerializable(SHARE_INFO_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Updates the fields from the new intent, but views are not re-read and init() is not
        // called again.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CashCouponActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on which constructor was used, and it
         * decides which component receives the result.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CashCouponActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity() is null for an unattached fragment, which would leave the builder
            // without a context.
            super(fragment.getActivity(), CashCouponActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CashCouponActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of precedence: support fragment, then framework fragment, then an Activity
            // context; with a fragment, its onActivityResult receives the result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-activity context cannot receive a result, so requestCode is
                        // ignored on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Boxed values are stored as Serializable, matching the getSerializable reads in
         * injectExtras_; passing null stores a null that is copied as null.
         */
        public CashCouponActivity_ .IntentBuilder_ sharerId(Long sharerId) {
            return super.extra(SHARER_ID_EXTRA, sharerId);
        }

        public CashCouponActivity_ .IntentBuilder_ sharerType(Integer sharerType) {
            return super.extra(SHARER_TYPE_EXTRA, sharerType);
        }

        public CashCouponActivity_ .IntentBuilder_ fromSharerType(String fromSharerType) {
            return super.extra(FROM_SHARER_TYPE_EXTRA, fromSharerType);
        }

        /**
         * Stored as a primitive long to match the getLong read, e.g. id(42) arrives as 42.
         */
        public CashCouponActivity_ .IntentBuilder_ id(long id) {
            return super.extra(ID_EXTRA, id);
        }

        public CashCouponActivity_ .IntentBuilder_ sellerId(long sellerId) {
            return super.extra(SELLER_ID_EXTRA, sellerId);
        }

        public CashCouponActivity_ .IntentBuilder_ sellerName(String sellerName) {
            return super.extra(SELLER_NAME_EXTRA, sellerName);
        }

        public CashCouponActivity_ .IntentBuilder_ shareInfo(Seller.CouponShareObject shareInfo) {
            return super.extra(SHARE_INFO_EXTRA, shareInfo);
        }

    }

}
