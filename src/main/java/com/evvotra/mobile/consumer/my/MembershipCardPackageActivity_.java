/*
 * Subclass of MembershipCardPackageActivity that binds its annotated views and lets callers start
 * it with an intent. onCreate registers this object on its own OnViewChangedNotifier.
 * setContentView then inflates activity_membership and fires that notifier, which calls
 * onViewChanged to look up recyclerview, refresh_layout and blankLayout and only then calls
 * initView. IntentBuilder_ builds an intent for this class from a Context, a framework Fragment or
 * a support Fragment, and starts it from whichever one it was given.
 */
package com.evvotra.mobile.consumer.my;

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

public final class MembershipCardPackageActivity_
    extends MembershipCardPackageActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * A per-instance notifier. Every setContentView overload fires it, so the view lookups rerun
     * after any content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one while init_ runs, so the registration in
        // init_ attaches to it. The previously current notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so the fields are bound only once the base activity is
        // created. This call also starts initView and its first refresh.
        setContentView(R.layout.activity_membership);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged look views up through HasViews. findViewById returns null for an id
        // that is not in the layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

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

    public static MembershipCardPackageActivity_.IntentBuilder_ intent(Context context) {
        return new MembershipCardPackageActivity_.IntentBuilder_(context);
    }

    public static MembershipCardPackageActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MembershipCardPackageActivity_.IntentBuilder_(fragment);
    }

    public static MembershipCardPackageActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MembershipCardPackageActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are assigned before initView because its code uses recyclerview and
        // refresh_layout.
        recyclerview = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerview));
        refresh_layout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout));
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MembershipCardPackageActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, MembershipCardPackageActivity_.class);
        }

        /**
         * Uses the fragment's activity as the context and keeps the fragment so that a result
         * returns to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MembershipCardPackageActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), MembershipCardPackageActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the framework fragment, then an Activity
            // context; only these three paths deliver a result for requestCode. Any other context
            // gets a plain startActivity, and the request code goes unused.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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
