/*
 * Prepares RepeatPurchaseActivity at launch. onCreate copies the intent extras into the inherited
 * fields and runs the base onCreate with this activity's notifier installed. It then sets the
 * coupon layout, and the notification from that call makes onViewChanged look up seventeen views,
 * attach the tap handlers and finally call init. The nested IntentBuilder_ writes the five keys
 * that injectExtras_ reads and picks which caller starts the activity for a result. setIntent
 * reads the extras again whenever the intent is replaced.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.daimajia.slider.library.SliderLayout;
import com.evvotra.mobile.consumer.model.Seller;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views, the eight tap handlers and the extras of RepeatPurchaseActivity. Callers put
 * only "id" (the coupon id); the sharer extras stay null unless a caller adds them.
 */
public final class RepeatPurchaseActivity_
    extends RepeatPurchaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by the builder setters and injectExtras_. If one is renamed on only
     * one side, the value is simply absent when read.
     */
    public final static String ID_EXTRA = "id";
    public final static String FROM_SHARER_TYPE_EXTRA = "fromSharerType";
    public final static String SHARE_INFO_EXTRA = "shareInfo";
    public final static String SHARER_ID_EXTRA = "sharerId";
    public final static String SHARER_TYPE_EXTRA = "sharerType";
    /**
     * This activity owns this notifier. It holds the listener that init_ registers, and every
     * setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are injected before super.onCreate, so init already sees id and the sharer
        // values.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run while this activity's notifier is the current one, because
        // registerOnViewChangedListener adds to whichever notifier is installed.
        init_(savedInstanceState);
        // The base onCreate runs with id and the sharer fields already assigned.
        super.onCreate(savedInstanceState);
        // replaceNotifier returned the notifier that was current before. Putting it back right
        // after super.onCreate stops later registrations elsewhere from landing on this activity's
        // notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged, which binds the views and then calls init.
        setContentView(R.layout.activity_repeatpurchase_coupon);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast, so T is whatever the caller expects. A view of the wrong
        // class fails with ClassCastException at the assignment in onViewChanged, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // In the shown code only onCreate calls this, inside the window where the own notifier is
        // installed.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Injecting extras here makes them visible before the base onCreate and before any view
        // binding.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The superclass call comes first, so the new hierarchy exists before the listener looks
        // views up in it.
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so replacing the layout by any route rebinds the
        // fields and click listeners.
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
     * Each factory returns a fresh builder. Chain the extra setters, then start it, for example
     * with startForResult.
     */
    public static RepeatPurchaseActivity_.IntentBuilder_ intent(Context context) {
        return new RepeatPurchaseActivity_.IntentBuilder_(context);
    }

    public static RepeatPurchaseActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RepeatPurchaseActivity_.IntentBuilder_(fragment);
    }

    public static RepeatPurchaseActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RepeatPurchaseActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are bound first, then the handlers; init runs last.
        btn_back = ((RelativeLayout) hasViews.internalFindViewById(R.id.btn_back));
        btn_share = ((RelativeLayout) hasViews.internalFindViewById(R.id.btn_share));
        slider = ((SliderLayout) hasViews.internalFindViewById(R.id.slider));
        textView1 = ((TextView) hasViews.internalFindViewById(R.id.textView1));
        textView2 = ((TextView) hasViews.internalFindViewById(R.id.textView2));
        tv_name = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        tv_price = ((TextView) hasViews.internalFindViewById(R.id.tv_price));
        tv_sold_count = ((TextView) hasViews.internalFindViewById(R.id.tv_sold_count));
        price = ((TextView) hasViews.internalFindViewById(R.id.price));
        buy = ((TextView) hasViews.internalFindViewById(R.id.buy));
        price_coupon = ((TextView) hasViews.internalFindViewById(R.id.price_coupon));
        price_couponmore = ((TextView) hasViews.internalFindViewById(R.id.price_couponmore));
        im_share = ((ImageView) hasViews.internalFindViewById(R.id.im_share));
        im_back = ((ImageView) hasViews.internalFindViewById(R.id.im_back));
        web = ((WebView) hasViews.internalFindViewById(R.id.web));
        line = ((View) hasViews.internalFindViewById(R.id.line));
        // ll_discount is bound as a field here and also gets its own tap handler further down.
        ll_discount = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_discount));
        {
            // The view is looked up again instead of reusing the im_back field. If the id is
            // missing from the layout, the lookup returns null and the tap is skipped without
            // error.
            View view = hasViews.internalFindViewById(R.id.im_back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RepeatPurchaseActivity_.this.im_back();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RepeatPurchaseActivity_.this.btn_back();
                    }

                }
                );
            }
        }
        {
            // img_call and ivContainer get no field in this class; only their taps are wired.
            View view = hasViews.internalFindViewById(R.id.img_call);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RepeatPurchaseActivity_.this.img_call();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.im_share);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RepeatPurchaseActivity_.this.im_share();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_share);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RepeatPurchaseActivity_.this.btn_share();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ivContainer);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RepeatPurchaseActivity_.this.ivContainer();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ll_discount);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RepeatPurchaseActivity_.this.ll_discount();
                    }

                }
                );
            }
        }
        {
            // buy is the same view that was assigned to the buy field above, so it serves both as
            // a displayed TextView and as the target that calls buy().
            View view = hasViews.internalFindViewById(R.id.buy);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RepeatPurchaseActivity_.this.buy();
                    }

                }
                );
            }
        }
        // init sees every field that was bound above. Any view whose id is missing from the layout
        // is still null at this point.
        init();
    }

    private void injectExtras_() {
        // getExtras returns null when the intent carries no extras at all; the check below covers
        // that case.
        Bundle extras_ = getIntent().getExtras();
        // Absent keys keep the defaults: id 0, the boxed and object extras null.
        if (extras_!= null) {
            if (extras_.containsKey(ID_EXTRA)) {
                // The containsKey test matters only on a second pass. When setIntent brings an
                // intent without this key, id keeps its earlier value instead of being reset to 0.
                id = extras_.getLong(ID_EXTRA);
            }
            if (extras_.containsKey(FROM_SHARER_TYPE_EXTRA)) {
                fromSharerType = extras_.getString(FROM_SHARER_TYPE_EXTRA);
            }
            if (extras_.containsKey(SHARE_INFO_EXTRA)) {
                // Stored as a Serializable; a value of another type fails the cast.
                shareInfo = ((Seller.CouponShareObject) extras_.getSerializable(SHARE_INFO_EXTRA));
            }
            if (extras_.containsKey(SHARER_ID_EXTRA)) {
                // Boxed extras are read with getSerializable, so they stay null when absent.
                sharerId = ((Long) extras_.getSerializable(SHARER_ID_EXTRA));
            }
            if (extras_.containsKey(SHARER_TYPE_EXTRA)) {
                sharerType = ((Integer) extras_.getSerializable(SHARER_TYPE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent overwrites only the extras it carries.
        super.setIntent(newIntent);
        // This pass only updates the fields. Nothing here binds views again or calls init, so any
        // content already on screen is not redrawn by this method.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RepeatPurchaseActivity_.IntentBuilder_>
    {

        /**
         * The constructor used sets at most one of these two fields. Both stay null for a builder
         * made from a Context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            // Whether this context is an Activity decides which branch startForResult takes.
            super(context, RepeatPurchaseActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must be attached.
            super(fragment.getActivity(), RepeatPurchaseActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RepeatPurchaseActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment wins, then the framework fragment, then an Activity context. The
            // result goes back to whichever one started the activity.
            if (fragmentSupport_!= null) {
                // The support-fragment call takes no options argument, so lastOptions is not
                // passed on this path.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain context cannot get a result, so requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the builder's context. For the fragment constructors,
            // that context is the fragment's host activity.
            return new PostActivityStarter(context);
        }

        /**
         * Keys match the constants read in injectExtras_. Boxed setters accept null.
         */
        public RepeatPurchaseActivity_.IntentBuilder_ id(long id) {
            // The value is stored as a primitive long, which matches the getLong read in
            // injectExtras_.
            return super.extra(ID_EXTRA, id);
        }

        public RepeatPurchaseActivity_.IntentBuilder_ fromSharerType(String fromSharerType) {
            return super.extra(FROM_SHARER_TYPE_EXTRA, fromSharerType);
        }

        public RepeatPurchaseActivity_.IntentBuilder_ shareInfo(Seller.CouponShareObject shareInfo) {
            // The object goes in through the Serializable extra path and comes back through
            // getSerializable plus a cast to Seller.CouponShareObject.
            return super.extra(SHARE_INFO_EXTRA, shareInfo);
        }

        public RepeatPurchaseActivity_.IntentBuilder_ sharerId(Long sharerId) {
            // The boxed Long type has to match the cast to Long in injectExtras_. A value stored
            // under this key by other means with another type would fail that cast.
            return super.extra(SHARER_ID_EXTRA, sharerId);
        }

        public RepeatPurchaseActivity_.IntentBuilder_ sharerType(Integer sharerType) {
            // The same applies to sharerType: it is read back with a cast to Integer.
            return super.extra(SHARER_TYPE_EXTRA, sharerType);
        }

    }

}
