/*
 * Subclasses SitChainShopActivity to set the chain-shop layout, look up its refresh header,
 * content list and no-network view, wire the back button, and run initView once those fields are
 * set. During creation this activity registers with its own notifier. Each setContentView then
 * fires that notifier, which calls onViewChanged to bind the views. IntentBuilder_ builds the
 * launch intent and chooses how to start it for a result: through a support fragment, a framework
 * fragment or a plain context.
 */
package com.evvotra.mobile.consumer.newsite;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SitChainShopActivity_ extends SitChainShopActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-activity notifier. onCreate makes it the current one only long enough for init_ to
     * register this activity, so later setContentView calls reach onViewChanged here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be put back once
        // super.onCreate has run. The registration in init_ goes to whichever notifier is current
        // at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate and after the old notifier is restored. This call fires
        // onViewChanged, so the view fields are only assigned from here on.
        setContentView(R.layout.activity_chain_shop);

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView variant notifies after the new content is in place, so the view fields
     * are looked up again against the current hierarchy.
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

    public static SitChainShopActivity_ .IntentBuilder_ intent(Context context) {
        return new SitChainShopActivity_ .IntentBuilder_(context);
    }

    public static SitChainShopActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new SitChainShopActivity_ .IntentBuilder_(fragment);
    }

    public static SitChainShopActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SitChainShopActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * The back button gets a listener only when its id is found. initView runs last so it sees all
     * three view fields already assigned.
     */
    public void onViewChanged(HasViews hasViews) {
        refresh_header = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_header));
        lv_content = ((ObservableRecyclerView) hasViews.internalFindViewById(R.id.lv_content));
        no_net_view = ((LinearLayout) hasViews.internalFindViewById(R.id.no_net_view));
        View view_ll_back = hasViews.internalFindViewById(R.id.ll_back);
        if (view_ll_back!= null) {
            view_ll_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ll_back();
                }

            });
        }
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SitChainShopActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SitChainShopActivity_ .class);
        }

        /**
         * Fragment constructors take the launching context from fragment.getActivity() and keep
         * the fragment, so startForResult can route the result back to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SitChainShopActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SitChainShopActivity_ .class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first, then the framework fragment, then an Activity context.
         * A non-Activity context falls back to startActivity, which ignores requestCode, so no
         * result comes back. The support-fragment path does not pass lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

    }

}
