/*
 * Binds the layout's views, click handlers and launch extras onto the fields and methods of
 * BuyCouponActivity, and offers a fluent builder for starting the screen. onCreate installs this
 * instance's notifier, registers the activity as its listener and copies the intent extras, then
 * restores the previous notifier and sets the layout. Each setContentView overload fires the
 * notifier, which runs onViewChanged. That method looks up every view, attaches the click
 * listeners and only then calls init(), so init() always sees the extras and the bound views.
 * IntentBuilder_ writes extras under the same keys that injectExtras_ reads back.
 */
package com.evvotra.mobile.consumer.seller;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BuyCouponActivity_
    extends BuyCouponActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The builder methods below repeat these keys as literal strings, so a key changed here but
     * not there stops that value from reaching the activity.
     */
    public final static String SHARER_ID_EXTRA = "sharerId";
    public final static String SHARER_TYPE_EXTRA = "sharerType";
    public final static String FROM_SHARER_TYPE_EXTRA = "fromSharerType";
    public final static String IS_ACTIVITY_DETAIL_GO_EXTRA = "isActivityDetailGo";
    public final static String IS_TUOS_DETAIL_GO_EXTRA = "isTuosDetailGo";
    public final static String ID_EXTRA = "id";
    public final static String SELLER_ID_EXTRA = "sellerId";
    public final static String COUPON_SKU_ID_EXTRA = "couponSkuId";
    public final static String SELLER_NAME_EXTRA = "sellerName";
    public final static String COUPON_PRICE_EXTRA = "couponPrice";
    public final static String COUPON_FACE_EXTRA = "couponFace";
    public final static String COUPON_NAME_EXTRA = "couponName";
    public final static String STORAGE_EXTRA = "storage";
    /**
     * Owned by this instance, so view change notifications from this activity reach only the
     * listeners registered during its own onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier before init_ makes the registration in init_ land
        // on it. Restoring the previous one afterwards keeps objects created later from attaching
        // to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after injectExtras_ has filled the fields, so the init() call reached through
        // onViewChanged already has the launch values.
        setContentView(R.layout.activity_buy_coupon);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after super has inflated the layout means findViewById can find the views.
        // Each call of any overload rebinds the views and runs init() again.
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
     * Each overload returns a builder whose start or startForResult launches from the given
     * context or fragment.
     */
    public static BuyCouponActivity_.IntentBuilder_ intent(Context context) {
        return new BuyCouponActivity_.IntentBuilder_(context);
    }

    public static BuyCouponActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BuyCouponActivity_.IntentBuilder_(fragment);
    }

    public static BuyCouponActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BuyCouponActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup gives null when the layout lacks that id. The cast throws ClassCastException if
        // the id belongs to a view of another type.
        ali_pay = ((LinearLayout) hasViews.internalFindViewById(R.id.ali_pay));
        img_ali = ((ImageView) hasViews.internalFindViewById(R.id.img_ali));
        wx_pay = ((LinearLayout) hasViews.internalFindViewById(R.id.wx_pay));
        img_wx = ((ImageView) hasViews.internalFindViewById(R.id.img_wx));
        time = ((TextView) hasViews.internalFindViewById(R.id.time));
        pop_num = ((TextView) hasViews.internalFindViewById(R.id.pop_num));
        face_value = ((TextView) hasViews.internalFindViewById(R.id.face_value));
        price = ((TextView) hasViews.internalFindViewById(R.id.price));
        all_price = ((TextView) hasViews.internalFindViewById(R.id.all_price));
        store_name = ((TextView) hasViews.internalFindViewById(R.id.store_name));
        tvPrice = ((TextView) hasViews.internalFindViewById(R.id.tvPrice));
        remark = ((EditText) hasViews.internalFindViewById(R.id.remark));
        opPay = ((TextView) hasViews.internalFindViewById(R.id.opPay));
        ll_number = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_number));
        ll_shopname = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_shopname));
        ll_total = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_total));
        ll_remark = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_remark));
        ll_personmessage = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_personmessage));
        ll_personname = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_personname));
        et_personname = ((EditText) hasViews.internalFindViewById(R.id.et_personname));
        ll_phone = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_phone));
        et_phone = ((EditText) hasViews.internalFindViewById(R.id.et_phone));
        ll_personid = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_personid));
        et_personid = ((EditText) hasViews.internalFindViewById(R.id.et_personid));
        // These two views only need click handlers, so they stay local and are not stored in
        // fields.
        View view_ref_pop_reduce = hasViews.internalFindViewById(R.id.pop_reduce);
        View view_ref_pop_add = hasViews.internalFindViewById(R.id.pop_add);
        // Each listener is attached only when its view exists, so a layout without one of these
        // ids still loads but that action has no handler.
        if (ali_pay!= null) {
            ali_pay.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BuyCouponActivity_.this.ali_pay();
                }

            });
        }
        if (wx_pay!= null) {
            wx_pay.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BuyCouponActivity_.this.wx_pay();
                }

            });
        }
        if (view_ref_pop_reduce!= null) {
            view_ref_pop_reduce.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BuyCouponActivity_.this.pop_reduce();
                }

            });
        }
        if (view_ref_pop_add!= null) {
            view_ref_pop_add.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BuyCouponActivity_.this.pop_add();
                }

            });
        }
        if (opPay!= null) {
            opPay.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BuyCouponActivity_.this.opPay();
                }

            });
        }
        // Called last so that the parent's init() finds every field bound and every click handler
        // in place.
        this.init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a wrong T surfaces as ClassCastException where the caller assigns
        // the result.
        return ((T) findViewById(id));
    }

    private void injectExtras_() {
        // With no extras at all, every field keeps its declared default.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Each field is overwritten only when its key is present, so a missing key leaves the
            // value from before. This matters when setIntent injects again.
            if (extras_.containsKey(SHARER_ID_EXTRA)) {
                // Boxed fields are read with getSerializable, so a null the builder stored comes
                // back as null instead of a primitive default.
                sharerId = ((Long) extras_.getSerializable(SHARER_ID_EXTRA));
            }
            if (extras_.containsKey(SHARER_TYPE_EXTRA)) {
                sharerType = ((Integer) extras_.getSerializable(SHARER_TYPE_EXTRA));
            }
            if (extras_.containsKey(FROM_SHARER_TYPE_EXTRA)) {
                fromSharerType = extras_.getString(FROM_SHARER_TYPE_EXTRA);
            }
            if (extras_.containsKey(IS_ACTIVITY_DETAIL_GO_EXTRA)) {
                isActivityDetailGo = extras_.getBoolean(IS_ACTIVITY_DETAIL_GO_EXTRA);
            }
            if (extras_.containsKey(IS_TUOS_DETAIL_GO_EXTRA)) {
                isTuosDetailGo = extras_.getBoolean(IS_TUOS_DETAIL_GO_EXTRA);
            }
            if (extras_.containsKey(ID_EXTRA)) {
                id = extras_.getLong(ID_EXTRA);
            }
            if (extras_.containsKey(SELLER_ID_EXTRA)) {
                sellerId = extras_.getLong(SELLER_ID_EXTRA);
            }
            if (extras_.containsKey(COUPON_SKU_ID_EXTRA)) {
                couponSkuId = ((Long) extras_.getSerializable(COUPON_SKU_ID_EXTRA));
            }
            if (extras_.containsKey(SELLER_NAME_EXTRA)) {
                sellerName = extras_.getString(SELLER_NAME_EXTRA);
            }
            if (extras_.containsKey(COUPON_PRICE_EXTRA)) {
                couponPrice = extras_.getString(COUPON_PRICE_EXTRA);
            }
            if (extras_.containsKey(COUPON_FACE_EXTRA)) {
                couponFace = extras_.getString(COUPON_FACE_EXTRA);
            }
            if (extras_.containsKey(COUPON_NAME_EXTRA)) {
                couponName = extras_.getString(COUPON_NAME_EXTRA);
            }
            if (extras_.containsKey(STORAGE_EXTRA)) {
                storage = extras_.getInt(STORAGE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras from the new intent; keys absent from it keep their earlier values
        // rather than being reset.
        injectExtras_();
    }

    /**
     * Collects extras into an intent aimed at BuyCouponActivity_. The fragment constructors take
     * their context from fragment.getActivity(), so the fragment must be attached to an activity
     * when the builder is made.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<BuyCouponActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BuyCouponActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BuyCouponActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BuyCouponActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the platform fragment, then an Activity context,
            // so the result returns to whichever started it. A plain Context can only use
            // startActivity, which delivers no result for requestCode. The support fragment path
            // does not pass lastOptions.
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
            // Lets the caller chain follow-up actions, such as a transition, on the starting
            // context.
            return new PostActivityStarter(context);
        }

        /**
         * Boxed parameters allow null, which injectExtras_ then reads back as null.
         */
        public BuyCouponActivity_.IntentBuilder_ sharerId(Long sharerId) {
            return super.extra("sharerId", sharerId);
        }

        public BuyCouponActivity_.IntentBuilder_ sharerType(Integer sharerType) {
            return super.extra("sharerType", sharerType);
        }

        public BuyCouponActivity_.IntentBuilder_ fromSharerType(String fromSharerType) {
            return super.extra("fromSharerType", fromSharerType);
        }

        /**
         * Primitive parameters mean that once called, the extra always carries an explicit value.
         */
        public BuyCouponActivity_.IntentBuilder_ isActivityDetailGo(boolean isActivityDetailGo) {
            return super.extra("isActivityDetailGo", isActivityDetailGo);
        }

        public BuyCouponActivity_.IntentBuilder_ isTuosDetailGo(boolean isTuosDetailGo) {
            return super.extra("isTuosDetailGo", isTuosDetailGo);
        }

        public BuyCouponActivity_.IntentBuilder_ id(long id) {
            return super.extra("id", id);
        }

        public BuyCouponActivity_.IntentBuilder_ sellerId(long sellerId) {
            return super.extra("sellerId", sellerId);
        }

        public BuyCouponActivity_.IntentBuilder_ couponSkuId(Long couponSkuId) {
            return super.extra("couponSkuId", couponSkuId);
        }

        public BuyCouponActivity_.IntentBuilder_ sellerName(String sellerName) {
            return super.extra("sellerName", sellerName);
        }

        public BuyCouponActivity_.IntentBuilder_ couponPrice(String couponPrice) {
            return super.extra("couponPrice", couponPrice);
        }

        public BuyCouponActivity_.IntentBuilder_ couponFace(String couponFace) {
            return super.extra("couponFace", couponFace);
        }

        public BuyCouponActivity_.IntentBuilder_ couponName(String couponName) {
            return super.extra("couponName", couponName);
        }

        public BuyCouponActivity_.IntentBuilder_ storage(int storage) {
            return super.extra("storage", storage);
        }

    }

}
