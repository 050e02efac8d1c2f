/*
 * Subclass of MyAttentionShopActivity that supplies its layout, binds views, wires the back button
 * and reads the "time" extra. During onCreate it registers itself with its own
 * OnViewChangedNotifier and copies intent extras into fields. It then runs the base onCreate and
 * afterwards sets the layout. Each setContentView call fires the notifier, which calls
 * onViewChanged to look up views and finally initView. IntentBuilder_ builds the launching intent
 * and picks how to start it from an activity, a fragment or a plain context.
 */
package com.evvotra.mobile.consumer.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evvotra.mobile.consumer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyAttentionShopActivity_
    extends MyAttentionShopActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key shared by IntentBuilder_.time, which writes it, and injectExtras_, which reads
     * it.
     */
    public final static String TIME_EXTRA = "time";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's one so that the registration in init_
        // lands on onViewChangedNotifier_; the previous notifier is put back right after the base
        // onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so time is already set when the base class
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored still fires onViewChangedNotifier_
        // through the overridden setContentView, which binds the views and calls initView.
        setContentView(R.layout.fragment_ticket_my_shop);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller assigns to; a view of another class fails
        // with ClassCastException at that assignment, and a missing id gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change notifies the listener, so calling setContentView again rebinds the
        // views and reruns initView.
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

    public static MyAttentionShopActivity_.IntentBuilder_ intent(Context context) {
        return new MyAttentionShopActivity_.IntentBuilder_(context);
    }

    public static MyAttentionShopActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MyAttentionShopActivity_.IntentBuilder_(fragment);
    }

    public static MyAttentionShopActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyAttentionShopActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((RecyclerView) hasViews.internalFindViewById(R.id.listView));
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        refresh_layout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout));
        main_window = ((LinearLayout) hasViews.internalFindViewById(R.id.main_window));
        ll_back = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_back));
        // The click handler is attached only when the layout contains ll_back; otherwise the field
        // stays null and the back action is never wired.
        if (ll_back != null) {
            ll_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyAttentionShopActivity_.this.ll_back();
                }

            }
            );
        }
        // initView runs last, after all view fields and the click listener are in place.
        initView();
    }

    private void injectExtras_() {
        // getExtras returns null for an intent with no extras; an absent key leaves time at its
        // current value rather than clearing it.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TIME_EXTRA)) {
                time = extras_.getString(TIME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so time follows the new intent; views are not rebound and initView is
        // not rerun.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyAttentionShopActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MyAttentionShopActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as context, so the fragment must already be
            // attached or the context is null.
            super(fragment.getActivity(), MyAttentionShopActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyAttentionShopActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch route in priority order: support fragment, platform fragment, an Activity
            // context, otherwise a plain startActivity where requestCode is dropped and no result
            // comes back. The support-fragment path does not pass lastOptions.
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
            // Wraps the context so callers can chain a transition after the launch.
            return new PostActivityStarter(context);
        }

        public MyAttentionShopActivity_.IntentBuilder_ time(String time) {
            return super.extra(TIME_EXTRA, time);
        }

    }

}
