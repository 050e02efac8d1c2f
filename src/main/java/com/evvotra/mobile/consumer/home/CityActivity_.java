/*
 * Binds CityActivity's views and its cancel click as a subclass. onCreate registers the instance
 * with its own OnViewChangedNotifier. setContentView with the city layout then fires the notifier,
 * whose callback onViewChanged finds the RecyclerView and both labels, hooks the cancel click and
 * calls initView. IntentBuilder_ starts the screen from a context, a platform fragment or a
 * support fragment, and defines no extras of its own.
 */
package com.evvotra.mobile.consumer.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CityActivity_
        extends CityActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes init_'s registration attach to it. The old
        // notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout at the end triggers onViewChanged, so initView runs inside onCreate
        // after the superclass setup.
        setContentView(R.layout.activity_city);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast trusts the requested type. An id missing from the layout gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies only after the new content is attached, so the lookups in
     * onViewChanged see it.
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

    public static CityActivity_.IntentBuilder_ intent(Context context) {
        return new CityActivity_.IntentBuilder_(context);
    }

    public static CityActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CityActivity_.IntentBuilder_(fragment);
    }

    public static CityActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new CityActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All three views have to be assigned before initView, which configures the list and
        // writes to both labels.
        home_city_Rv = ((RecyclerView) hasViews.internalFindViewById(R.id.home_city_Rv));
        atCity = ((TextView) hasViews.internalFindViewById(R.id.atCity));
        nowCity = ((TextView) hasViews.internalFindViewById(R.id.nowCity));
        // The click listener is attached only when the label exists in the layout.
        if (atCity != null) {
            atCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    atCity();
                }
            });
        }

        // initView runs last, after every view and listener is in place.
        initView();

    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<CityActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, CityActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // A fragment-based builder takes the fragment's activity as its context. The fragment
            // is also kept so that startForResult can route the result back to it.
            super(fragment.getActivity(), CityActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), CityActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The starter is chosen in this order: support fragment, platform fragment, Activity
            // context. A non-Activity context can only start the screen, so requestCode is not
            // used.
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
