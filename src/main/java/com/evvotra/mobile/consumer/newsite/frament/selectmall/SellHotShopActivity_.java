/*
 * Subclass of SellHotShopActivity that wires its annotated fields and callbacks. onCreate
 * registers it for view-change notices and copies the Intent extras into selectType and typeName
 * before the layout is set. Each setContentView override then fires the notifier, and
 * onViewChanged looks up the views, attaches the click handler and calls initview. IntentBuilder_
 * lets callers put the same extra keys into an Intent and start the activity from a Context, a
 * framework fragment or a support fragment.
 */
package com.evvotra.mobile.consumer.newsite.frament.selectmall;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.Toolbar1;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SellHotShopActivity_
    extends SellHotShopActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by injectExtras_ and the builder methods, and they match the parent's
     * field names.
     */
    public final static String SELECT_TYPE_EXTRA = "selectType";
    public final static String TYPE_NAME_EXTRA = "typeName";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SellHotShopActivity_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is made current while init_ registers the listener, and the
        // previous notifier is restored after the parent's onCreate. Registration therefore lands
        // on onViewChangedNotifier_ and not on whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after extras are injected. The notification it triggers runs initview, so
        // loadDate already sees selectType.
        setContentView(R.layout.activity_sell_hot_shop);
    }

    /**
     * Lets notifier listeners resolve view ids against this activity's content.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Every setContentView variant notifies after the layout is set, so the views are bound
     * whichever variant is used.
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

    public static SellHotShopActivity_.IntentBuilder_ intent(Context context) {
        return new SellHotShopActivity_.IntentBuilder_(context);
    }

    public static SellHotShopActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SellHotShopActivity_.IntentBuilder_(fragment);
    }

    public static SellHotShopActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SellHotShopActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids missing from the layout give null. Only the click target is null-checked; initview
        // uses the other views directly.
        sellHotShopRv = ((ObservableRecyclerView) hasViews.internalFindViewById(R.id.sellHotShopRv));
        no_net_view = ((LinearLayout) hasViews.internalFindViewById(R.id.no_net_view));
        toolbar_layout = ((Toolbar1) hasViews.internalFindViewById(R.id.toolbar_layout));
        sell_add_shop = ((TextView) hasViews.internalFindViewById(R.id.sell_add_shop));
        if (sell_add_shop != null) {
            sell_add_shop.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SellHotShopActivity_.this.sell_add_shop();
                }

            });
        }
        // Runs last so that every field it reads has already been assigned.
        initview();
    }

    private void injectExtras_() {
        // A missing Bundle or a missing key leaves the field unchanged, which is null unless it
        // was set earlier.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SELECT_TYPE_EXTRA)) {
                selectType = (extras_.getString(SELECT_TYPE_EXTRA));
            }
            if (extras_.containsKey(TYPE_NAME_EXTRA)) {
                typeName = (extras_.getString(TYPE_NAME_EXTRA));
            }
        }
    }

    /**
     * Re-reads extras so the fields follow the new Intent. The views and data are not reloaded
     * here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Remembers the fragment, if any, so that a result goes to that fragment rather than only to
     * its host activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SellHotShopActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SellHotShopActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the Context used to build the Intent.
            super(fragment.getActivity(), SellHotShopActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SellHotShopActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the starter in this order: support fragment, framework fragment, then an
            // Activity context with the request code. A non-Activity context can only start the
            // activity plainly, so no result comes back to it.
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
         * Writes under the key injectExtras_ reads and returns the builder for chaining.
         */
        public SellHotShopActivity_.IntentBuilder_ selectType(String selectType) {
            return super.extra(SELECT_TYPE_EXTRA, selectType);
        }

        public SellHotShopActivity_.IntentBuilder_ typeName(String typeName) {
            return super.extra(TYPE_NAME_EXTRA, typeName);
        }

    }

}
