/*
 * Subclass of SellerPictureActivity that binds its views and the sellerId extra at runtime and
 * offers a builder for launching it. onCreate swaps in this activity's notifier so that init_
 * registers this activity as the view listener and reads the extras before the superclass
 * onCreate, then restores the previous notifier and sets the layout. Each setContentView override
 * fires onViewChanged, which looks up the toolbar, tab layout and pager and then calls initView.
 */
package com.evvotra.mobile.consumer.seller;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.Toolbar1;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SellerPictureActivity_
    extends SellerPictureActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Same literal the builder's sellerId method writes, so both must change together.
     */
    public final static String SELLER_ID_EXTRA = "sellerId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged and so initView, which means the network requests start only
        // after the views are bound.
        setContentView(R.layout.activity_seller_picture);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a wrong T shows up as a ClassCastException at the caller.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fired after the layout is set so the ids below resolve to real views.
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

    public static SellerPictureActivity_.IntentBuilder_ intent(Context context) {
        return new SellerPictureActivity_.IntentBuilder_(context);
    }

    public static SellerPictureActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SellerPictureActivity_.IntentBuilder_(fragment);
    }

    public static SellerPictureActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new SellerPictureActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar_layout = ((Toolbar1) hasViews.internalFindViewById(R.id.toolbar_layout));
        tab_layout = ((TabLayout) hasViews.internalFindViewById(R.id.tab_layout));
        // initView uses tab_layout and vp without null checks, so an id missing from the layout
        // fails there with a NullPointerException.
        vp = ((ViewPager) hasViews.internalFindViewById(R.id.vp));
        // Runs on every setContentView call, each time requesting the detail and collect state
        // again.
        initView();
    }

    private void injectExtras_() {
        // No extras means sellerId keeps its default of 0.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // The containsKey check keeps the current value when the key is absent, instead of
            // writing getLong's 0.
            if (extras_.containsKey(SELLER_ID_EXTRA)) {
                sellerId = ((long) extras_.getLong(SELLER_ID_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only sellerId is refreshed here; views and requests already made are not redone.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SellerPictureActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, SellerPictureActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as context, which is null for a fragment not yet
            // attached.
            super(fragment.getActivity(), SellerPictureActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), SellerPictureActivity_.class);
            this.fragmentSupport = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then the context, so a fragment
            // caller gets the result in its own onActivityResult.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot get a result back, so the
                        // request code is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public SellerPictureActivity_.IntentBuilder_ sellerId(long sellerId) {
            // Stores a long under the key that injectExtras_ reads.
            return ((SellerPictureActivity_.IntentBuilder_) super.extra("sellerId", sellerId));
        }

    }

}
