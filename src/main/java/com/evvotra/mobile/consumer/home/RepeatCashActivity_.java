/*
 * Subclass of RepeatCashActivity that inflates activity_cash_coupon1, binds its eight text views
 * and fills the seven annotated fields from intent extras. onCreate registers with this instance's
 * OnViewChangedNotifier and injects extras before the base onCreate, so id, sellerId and the rest
 * are ready. setContentView then fires onViewChanged, which binds the views and calls init to
 * start the detail request. setIntent re-injects extras. IntentBuilder_ writes each extra under
 * the same keys injectExtras_ reads and launches the screen from a context or fragment.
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
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.Seller;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RepeatCashActivity_
    extends RepeatCashActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are the only link between the IntentBuilder_ setters and injectExtras_; changing
     * one side alone loses the value.
     */
    public final static String FROM_SHARER_TYPE_EXTRA = "fromSharerType";
    public final static String ID_EXTRA = "id";
    public final static String SELLER_ID_EXTRA = "sellerId";
    public final static String SELLER_NAME_EXTRA = "sellerName";
    public final static String SHARER_ID_EXTRA = "sharerId";
    public final static String SHARER_TYPE_EXTRA = "sharerType";
    public final static String SHARE_INFO_EXTRA = "shareInfo";
    /**
     * Per-instance notifier that this activity registers with; each setContentView overload fires
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is replaced temporarily so that init_ registers this activity on
        // onViewChangedNotifier_, and it is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers onViewChanged and thus init, so the detail request starts only
        // after the base onCreate has finished.
        setContentView(R.layout.activity_cash_coupon1);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked generic cast; a mismatched view class throws ClassCastException at the
        // assigning line.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later content change repeats the binding and init, sending the detail request again.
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

    public static RepeatCashActivity_.IntentBuilder_ intent(Context context) {
        return new RepeatCashActivity_.IntentBuilder_(context);
    }

    public static RepeatCashActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RepeatCashActivity_.IntentBuilder_(fragment);
    }

    public static RepeatCashActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RepeatCashActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        tips = ((TextView) hasViews.internalFindViewById(R.id.tips));
        ruler = ((TextView) hasViews.internalFindViewById(R.id.ruler));
        sold_count = ((TextView) hasViews.internalFindViewById(R.id.sold_count));
        tv_ruler = ((TextView) hasViews.internalFindViewById(R.id.tv_ruler));
        tv_description = ((TextView) hasViews.internalFindViewById(R.id.tv_description));
        tv_notice = ((TextView) hasViews.internalFindViewById(R.id.tv_notice));
        tv_timeing = ((TextView) hasViews.internalFindViewById(R.id.tv_timeing));
        // init runs after all eight views are bound, because parseJson writes to them when the
        // response arrives.
        init();
    }

    private void injectExtras_() {
        // An intent with no extras leaves every field at its default: null for the boxed and
        // object fields, 0 for id and sellerId.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SHARER_ID_EXTRA)) {
                // Boxed values come back through getSerializable and are cast; a value of another
                // type stored under this key fails with ClassCastException.
                sharerId = (java.lang.Long) extras_.getSerializable(SHARER_ID_EXTRA);
            }
            if (extras_.containsKey(SHARER_TYPE_EXTRA)) {
                sharerType = (java.lang.Integer) extras_.getSerializable(SHARER_TYPE_EXTRA);
            }
            if (extras_.containsKey(FROM_SHARER_TYPE_EXTRA)) {
                fromSharerType = extras_.getString(FROM_SHARER_TYPE_EXTRA);
            }
            if (extras_.containsKey(ID_EXTRA)) {
                // getLong is reached only when the key exists; a value of another type under that
                // key reads as 0 rather than throwing.
                id = extras_.getLong(ID_EXTRA);
            }
            if (extras_.containsKey(SELLER_ID_EXTRA)) {
                sellerId = extras_.getLong(SELLER_ID_EXTRA);
            }
            if (extras_.containsKey(SELLER_NAME_EXTRA)) {
                sellerName = extras_.getString(SELLER_NAME_EXTRA);
            }
            if (extras_.containsKey(SHARE_INFO_EXTRA)) {
                // shareInfo is restored from a Serializable extra; the detail response may later
                // replace it.
                shareInfo = ((com.evvotra.mobile.consumer.model.Seller.CouponShareObject) extras_.getSerializable(SHARE_INFO_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Fields are refreshed from the new intent, but no new request is made and the views keep
        // the previous data.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RepeatCashActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, RepeatCashActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment constructors take the context from getActivity(), so the fragment must
            // be attached when the builder is made.
            super(fragment.getActivity(), RepeatCashActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RepeatCashActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment (options not forwarded), platform fragment, Activity
            // context with result, and finally a plain start from a non-Activity context where
            // requestCode has no effect.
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
            // Lets the caller chain a transition after starting.
            return new PostActivityStarter(context);
        }

        public RepeatCashActivity_.IntentBuilder_ sharerId(Long sharerId) {
            return super.extra(SHARER_ID_EXTRA, sharerId);
        }

        public RepeatCashActivity_.IntentBuilder_ sharerType(Integer sharerType) {
            return super.extra(SHARER_TYPE_EXTRA, sharerType);
        }

        public RepeatCashActivity_.IntentBuilder_ fromSharerType(String fromSharerType) {
            return super.extra(FROM_SHARER_TYPE_EXTRA, fromSharerType);
        }

        public RepeatCashActivity_.IntentBuilder_ id(long id) {
            // If this setter is not called, id stays 0, and queryDetail sends that as couponId.
            return super.extra(ID_EXTRA, id);
        }

        public RepeatCashActivity_.IntentBuilder_ sellerId(long sellerId) {
            // A sellerId passed here is replaced by the seller id in the detail response once it
            // arrives.
            return super.extra(SELLER_ID_EXTRA, sellerId);
        }

        public RepeatCashActivity_.IntentBuilder_ sellerName(String sellerName) {
            // A non-empty sellerName here is shown instead of the name from the response.
            return super.extra(SELLER_NAME_EXTRA, sellerName);
        }

        public RepeatCashActivity_.IntentBuilder_ shareInfo(Seller.CouponShareObject shareInfo) {
            // Read back with a cast in injectExtras_; a successful detail response overwrites it.
            return super.extra(SHARE_INFO_EXTRA, shareInfo);
        }

    }

}
