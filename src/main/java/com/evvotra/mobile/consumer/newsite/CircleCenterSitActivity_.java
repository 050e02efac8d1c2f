/*
 * Subclass of CircleCenterSitActivity that uses the AndroidAnnotations runtime to bind the grid
 * view and call initView once the layout is set. It also offers builders for starting this screen.
 * onCreate installs this instance's notifier while registering itself as its listener, then sets
 * the layout. Each setContentView overload notifies that listener, whose onViewChanged looks up
 * gridView and runs initView. IntentBuilder_ chooses how to launch from whichever context,
 * framework fragment or support fragment it was built with.
 */
package com.evvotra.mobile.consumer.newsite;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.util.MyGridView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CircleCenterSitActivity_
        extends CircleCenterSitActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so the registration in
        // init_ goes to this instance's notifier. The previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so initView and its list request
        // run after the base activity's setup.
        setContentView(R.layout.activity_circle_center_sit);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after the content is set. A second setContentView call would
        // therefore rebind gridView and run initView, and with it the list request, again.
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

    public static CircleCenterSitActivity_.IntentBuilder_ intent(Context context) {
        return new CircleCenterSitActivity_.IntentBuilder_(context);
    }

    public static CircleCenterSitActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CircleCenterSitActivity_.IntentBuilder_(fragment);
    }

    public static CircleCenterSitActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CircleCenterSitActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // gridView is assigned before initView so the later data reply finds the grid in place.
        gridView = ((MyGridView) hasViews.internalFindViewById(R.id.gridView));
        initView();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<CircleCenterSitActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CircleCenterSitActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity is read at construction, so the fragment must already be attached or the
            // context here is null.
            super(fragment.getActivity(), CircleCenterSitActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CircleCenterSitActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then framework fragment, then an activity context.
            // A plain context cannot receive a result, so it only starts the activity. The support
            // fragment path does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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
