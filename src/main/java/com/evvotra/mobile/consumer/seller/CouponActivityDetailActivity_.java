/*
 * Concrete activity that is actually launched; it supplies the extras and views the annotated base
 * class declares. onCreate installs its own notifier, registers itself and reads the extras, runs
 * the base onCreate, then restores the previous notifier. It then sets the layout, which triggers
 * onViewChanged: views are bound, click listeners are attached and init() runs. Because of this
 * order, the extras are already present when init() builds the adapter. IntentBuilder_ builds the
 * launch intent with the same extra keys.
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.Toolbar1;
import com.evvotra.mobile.consumer.model.Seller;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponActivityDetailActivity_
    extends CouponActivityDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys must equal the literals used by the builder methods below, or injectExtras_ will
     * not find the values.
     */
    public final static String ACTIVITY_ID_EXTRA = "activityId";
    public final static String SHARE_INFO_EXTRA = "shareInfo";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that registerOnViewChangedListener in init_ attaches
        // to this instance's notifier; the previous one is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate; the overridden setContentView fires onViewChanged, and that
        // is the only place where views get bound.
        setContentView(R.layout.activity_coupon_activity_detail);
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
        // Every setContentView variant notifies, so calling one again rebinds the views and runs
        // init() again.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks that id; the listeners below are attached
        // only to views that were found.
        action_share = ((ImageView) hasViews.internalFindViewById(R.id.action_share));
        img_coupon = ((ImageView) hasViews.internalFindViewById(R.id.img_coupon));
        tv_pay = ((TextView) hasViews.internalFindViewById(R.id.tv_pay));
        rcv = ((RecyclerView) hasViews.internalFindViewById(R.id.rcv));
        web = ((WebView) hasViews.internalFindViewById(R.id.web));
        tb_title = ((Toolbar1) hasViews.internalFindViewById(R.id.tb_title));
        if (action_share!= null) {
            action_share.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CouponActivityDetailActivity_.this.action_share();
                }
            });
        }
        if (tv_pay!= null) {
            tv_pay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CouponActivityDetailActivity_.this.tv_pay();
                }
            });
        }
        // Runs last so that init() sees every field above already bound.
        init();
    }

    private void injectExtras_() {
        // With no extras at all, activityId keeps 0 and shareInfo keeps null.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ACTIVITY_ID_EXTRA)) {
                activityId = extras_.getLong(ACTIVITY_ID_EXTRA);
            }
            if (extras_.containsKey(SHARE_INFO_EXTRA)) {
                // The extra is read as Serializable, so whatever the builder stored must
                // deserialize to CouponShareObject.
                shareInfo = ((Seller.CouponShareObject) extras_.getSerializable(SHARE_INFO_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent re-reads the extras, but nothing is fetched again until the next onResume
        // calls queryDetail.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<CouponActivityDetailActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CouponActivityDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CouponActivityDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CouponActivityDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The starter is picked in this order: support fragment, then platform fragment, then
         * activity. A plain Context, such as the application, falls back to startActivity, and the
         * request code is then dropped because no result can come back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // This path passes no launch options, unlike the other branches.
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
         * 活动ID
         * @param activityId 活动ID
         * @return  IntentBuilder_
         */
        public CouponActivityDetailActivity_.IntentBuilder_ activityId(long activityId) {
            // The literal matches ACTIVITY_ID_EXTRA, which injectExtras_ reads back.
            return super.extra("activityId", activityId);
        }

        /**
         * 分享对象，可无
         * @param shareInfo 分享对象，可无
         * @return  IntentBuilder_
         */
        public CouponActivityDetailActivity_.IntentBuilder_ shareInfo(Seller.CouponShareObject shareInfo) {
            return super.extra("shareInfo", shareInfo);
        }

    }

}
