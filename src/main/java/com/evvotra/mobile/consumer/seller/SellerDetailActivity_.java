/*
 * Subclass of SellerDetailActivity that fills sellerId from the launch intent and binds four views
 * once a layout is set. In onCreate, the activity swaps in its own notifier as the current one.
 * While it is current, init_ registers this activity as its listener and reads the extras;
 * afterwards the previous notifier is restored. Each setContentView overload then notifies that
 * listener, and onViewChanged finds the views through internalFindViewById. The nested
 * IntentBuilder_ builds the launch intent from a context or from either kind of fragment.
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
import android.widget.LinearLayout;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.Toolbar1;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views and the sellerId extra of SellerDetailActivity. Launch it through intent(...)
 * .sellerId(...) or with a long "sellerId" extra.
 */
public final class SellerDetailActivity_
    extends SellerDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by the builder's sellerId setter and injectExtras_, so an intent built by the
     * builder is read back here.
     */
    public final static String SELLER_ID_EXTRA = "sellerId";
    /**
     * Only listeners registered while this is the current notifier, which is inside onCreate,
     * receive its notifyViewChanged calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // sellerId is injected before super.onCreate, so the detail request made later carries it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps later registrations by other components off
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged, which binds the four views and then calls initView.
        setContentView(R.layout.activity_seller_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides the type, so a wrong view type in the
        // layout fails with ClassCastException at the assignment in onViewChanged. An id missing
        // from the layout gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Listeners are notified only after super has inflated the layout, so the lookups in
        // onViewChanged find the new views.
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

    public static SellerDetailActivity_.IntentBuilder_ intent(Context context) {
        return new SellerDetailActivity_.IntentBuilder_(context);
    }

    public static SellerDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SellerDetailActivity_.IntentBuilder_(fragment);
    }

    public static SellerDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SellerDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // initView runs after every field is assigned.
        lv_content = ((ObservableRecyclerView) hasViews.internalFindViewById(R.id.lv_content));
        toolbar_layout = ((Toolbar1) hasViews.internalFindViewById(R.id.toolbar_layout));
        root = ((LinearLayout) hasViews.internalFindViewById(R.id.root));
        blankLayout = ((View) hasViews.internalFindViewById(R.id.blankLayout));
        initView();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A missing sellerId leaves it at 0.
        if (extras_!= null) {
            // Without this check, getLong would reset sellerId to 0 whenever setIntent got an
            // intent lacking the key.
            if (extras_.containsKey(SELLER_ID_EXTRA)) {
                sellerId = extras_.getLong(SELLER_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent overwrites only the extras it carries.
        super.setIntent(newIntent);
        // Only the field changes here; views are not rebound and initView is not called again.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SellerDetailActivity_.IntentBuilder_>
    {

        /**
         * The constructor that was used sets at most one of these two fields. startForResult tries
         * the support fragment first, then the platform fragment, then the context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SellerDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must be attached.
            super(fragment.getActivity(), SellerDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SellerDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // When started through intent(supportFragment), the result returns to that fragment;
            // lastOptions is not passed on this path.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped and a plain start is used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public SellerDetailActivity_.IntentBuilder_ sellerId(long sellerId) {
            // Stores a long extra and returns the builder for chaining: intent(ctx).sellerId(42)
            // puts 42, which injectExtras_ assigns to sellerId on launch.
            return super.extra(SELLER_ID_EXTRA, sellerId);
        }

    }

}
