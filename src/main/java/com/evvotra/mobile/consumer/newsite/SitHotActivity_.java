/*
 * Subclass of SitHotActivity that inflates activity_hot_sit, binds blankLayout, rcv and
 * refresh_layout from it, sends clicks on ll_back to ll_back(), and then calls initView(). Binding
 * runs through an OnViewChangedNotifier: onCreate registers this activity as a listener, and every
 * setContentView overload fires notifyViewChanged, which calls onViewChanged. IntentBuilder_
 * builds the Intent that starts this subclass from a Context or from either kind of Fragment.
 */
package com.evvotra.mobile.consumer.newsite;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SitHotActivity_ extends SitHotActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; onCreate makes it the current one only while init_ and super.onCreate
     * run, so the listener registered in init_ lands here and not on another screen's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public SitHotActivity_() {
    }

    public static SitHotActivity_.IntentBuilder_ intent(Context context) {
        return new SitHotActivity_.IntentBuilder_(context);
    }

    public static SitHotActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SitHotActivity_.IntentBuilder_(fragment);
    }

    public static SitHotActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new SitHotActivity_.IntentBuilder_(fragment);
    }

    /**
     * Order matters: init_ runs before super.onCreate, the previous notifier is restored
     * afterwards, and setContentView comes last so the views exist when onViewChanged binds them,
     * after the base class's onCreate has finished.
     */
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        this.setContentView(R.layout.activity_hot_sit);
    }

    /**
     * Lookup used by onViewChanged; returns null before a layout is set or when the id is absent
     * from it.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the layout is attached, so calling any of them again rebinds
     * the fields and runs initView() once more.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        blankLayout   =  hasViews.internalFindViewById(R.id.blankLayout);
        rcv = (RecyclerView) hasViews.internalFindViewById(R.id.rcv);
        refresh_layout = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout);
        View view_ll_back = hasViews.internalFindViewById(R.id.ll_back);
        // Null when the layout has no ll_back view; then no click handling is attached.
        if (view_ll_back!= null) {
            view_ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ll_back();
                }
            });
        }
        // Last step, so initView() sees every field above already bound.
        initView();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SitHotActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SitHotActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SitHotActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SitHotActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in priority order: support Fragment, then platform Fragment, then an
         * Activity context; a plain Context cannot get a result back, so it falls back to
         * startActivity and requestCode goes unused.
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
