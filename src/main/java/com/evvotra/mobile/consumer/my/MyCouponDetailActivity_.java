/*
 * Extends the coupon detail screen with the wiring it relies on: reading launch extras into the
 * parent's fields, binding layout views to fields, and building the Intent that opens it. During
 * onCreate the extras are copied in and this object is registered with its own
 * OnViewChangedNotifier. setContentView then fires that notifier, which calls onViewChanged to
 * look up each view, attach the show_code click handler and finally run the parent's init().
 * Callers build the Intent with intent(...) and the per-extra setters, whose keys match the
 * constants that injectExtras_ reads back.
 */
package com.evvotra.mobile.consumer.my;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyCouponDetailActivity_
    extends MyCouponDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys; each must equal the literal key used by the matching IntentBuilder_ setter, or
     * injectExtras_ will not find the value.
     */
    public final static String COUPONTYPE_EXTRA = "coupontype";
    public final static String IDCOUPON_EXTRA = "idcoupon";
    public final static String IS_HIDE_CODE_EXTRA = "isHideCode";
    public final static String TIME_EXTRA = "time";
    /**
     * Per-instance notifier; it collects the listener registered in init_ and is fired by each
     * setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current one, so the
        // registerOnViewChangedListener call in init_ lands in it; the previous notifier is
        // restored afterward so screens created later are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the extras are already in the parent's fields when its
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called only after the notifier is restored; the overridden setContentView then triggers
        // onViewChanged, so views are bound and init() runs at this point.
        setContentView(R.layout.activity_my_coupon_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier look up views through the activity's own content view.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Each setContentView overload notifies after the layout is in place, so any way of setting
     * content binds the view fields again.
     */
    @Override
    public void setContentView(int layoutResID) {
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
     * Entry points for launching this screen; the Fragment variants let startForResult deliver the
     * result to that fragment rather than to its activity.
     */
    public static MyCouponDetailActivity_.IntentBuilder_ intent(Context context) {
        return new MyCouponDetailActivity_.IntentBuilder_(context);
    }

    public static MyCouponDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MyCouponDetailActivity_.IntentBuilder_(fragment);
    }

    public static MyCouponDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyCouponDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup reads from the layout set in onCreate; an id missing from that layout leaves
        // the field null, and a view of another type fails the cast with ClassCastException.
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        tips = ((TextView) hasViews.internalFindViewById(R.id.tips));
        tv_validity = ((TextView) hasViews.internalFindViewById(R.id.tv_validity));
        tv_couponstatus = ((TextView) hasViews.internalFindViewById(R.id.tv_couponstatus));
        tv_coupon_no = ((TextView) hasViews.internalFindViewById(R.id.tv_coupon_no));
        cl_cash = ((LinearLayout) hasViews.internalFindViewById(R.id.cl_cash));
        wv_product = ((WebView) hasViews.internalFindViewById(R.id.wv_product));
        cl_validity = ((LinearLayout) hasViews.internalFindViewById(R.id.cl_validity));
        tv_validityvalue = ((TextView) hasViews.internalFindViewById(R.id.tv_validityvalue));
        cl_condition = ((LinearLayout) hasViews.internalFindViewById(R.id.cl_condition));
        tv_conditionvalue = ((TextView) hasViews.internalFindViewById(R.id.tv_conditionvalue));
        cl_writeoff = ((LinearLayout) hasViews.internalFindViewById(R.id.cl_writeoff));
        tv_writeoffvalue = ((TextView) hasViews.internalFindViewById(R.id.tv_writeoffvalue));
        cl_point = ((LinearLayout) hasViews.internalFindViewById(R.id.cl_point));
        tv_pointvalue = ((TextView) hasViews.internalFindViewById(R.id.tv_pointvalue));
        ll_couponnumber = ((RelativeLayout) hasViews.internalFindViewById(R.id.ll_couponnumber));
        divider2 = ((TextView) hasViews.internalFindViewById(R.id.divider2));
        ll_personmessage = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_personmessage));
        ll_personname = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_personname));
        et_personname = ((TextView) hasViews.internalFindViewById(R.id.et_personname));
        ll_phone = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_phone));
        et_phone = ((TextView) hasViews.internalFindViewById(R.id.et_phone));
        ll_personid = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_personid));
        et_personid = ((TextView) hasViews.internalFindViewById(R.id.et_personid));
        // The click handler is attached only when the layout contains a show_code view.
        View view_show_code = hasViews.internalFindViewById(R.id.show_code);
        if (view_show_code!= null) {
            view_show_code.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyCouponDetailActivity_.this.show_code();
                }

            });
        }
        // Runs last, after every field above is assigned, so init() can use all bound views.
        init();
    }

    private void injectExtras_() {
        // With no extras at all, every field keeps the value it already had; the same holds per
        // key, since each is read only when present. Example: a launch carrying only idcoupon
        // leaves coupontype, time and isHideCode unchanged.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(IDCOUPON_EXTRA)) {
                idcoupon = extras_.getString(IDCOUPON_EXTRA);
            }
            if (extras_.containsKey(COUPONTYPE_EXTRA)) {
                coupontype = extras_.getString(COUPONTYPE_EXTRA);
            }
            if (extras_.containsKey(TIME_EXTRA)) {
                time = extras_.getString(TIME_EXTRA);
            }
            if (extras_.containsKey(IS_HIDE_CODE_EXTRA)) {
                isHideCode = extras_.getBoolean(IS_HIDE_CODE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading extras here keeps the fields in step when a new Intent is set after creation;
        // keys absent from the new Intent keep their old values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyCouponDetailActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by whichever constructor was used; startForResult checks
         * them in order to pick who receives the result.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyCouponDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context for building the Intent.
            super(fragment.getActivity(), MyCouponDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyCouponDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then framework fragment, then an Activity context;
            // for any other Context the Intent is started without a result, so requestCode goes
            // unused on that path.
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
         * Each setter stores its value under the same key as the matching *_EXTRA constant and
         * returns the builder for chaining.
         */
        public MyCouponDetailActivity_.IntentBuilder_ idcoupon(String idcoupon) {
            return super.extra("idcoupon", idcoupon);
        }

        public MyCouponDetailActivity_.IntentBuilder_ coupontype(String coupontype) {
            return super.extra("coupontype", coupontype);
        }

        public MyCouponDetailActivity_.IntentBuilder_ time(String time) {
            return super.extra("time", time);
        }

        public MyCouponDetailActivity_.IntentBuilder_ isHideCode(boolean isHideCode) {
            return super.extra("isHideCode", isHideCode);
        }

    }

}
