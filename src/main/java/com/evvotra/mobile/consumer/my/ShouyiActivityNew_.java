/*
 * Binds the views of ShouyiActivityNew once its layout is set, and provides builders that start
 * it. onCreate installs this instance's OnViewChangedNotifier while init_ registers the activity
 * and the superclass onCreate runs, then restores the previous notifier and sets the layout. Each
 * setContentView override fires that notifier, which calls onViewChanged to look up the three
 * views and run initView. The static intent methods return an IntentBuilder_ tied to a Context, a
 * framework Fragment or a support Fragment, and startForResult launches from whichever one is
 * present.
 */
package com.evvotra.mobile.consumer.my;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.headfootview.HeaderRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShouyiActivityNew_
    extends ShouyiActivityNew
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that the listener registered in init_ goes to this
        // instance's notifier; restoring the old one after super.onCreate keeps later
        // registrations elsewhere off it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the restore, so the superclass fields stay null during
        // super.onCreate and are filled right after this call.
        setContentView(R.layout.activity_shouyinew);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Each lookup in onViewChanged goes through here; the cast happens at the caller, so an id
        // bound to a view of another type fails there.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after super.setContentView so that the lookups find the new
        // views; the two other overloads follow the same order.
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

    public static ShouyiActivityNew_ .IntentBuilder_ intent(Context context) {
        return new ShouyiActivityNew_ .IntentBuilder_(context);
    }

    public static ShouyiActivityNew_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ShouyiActivityNew_ .IntentBuilder_(fragment);
    }

    public static ShouyiActivityNew_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ShouyiActivityNew_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null. initView runs last so that it sees all three views
        // bound.
        refresh_layout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout));
        blankLayout = ((View) hasViews.internalFindViewById(R.id.blankLayout));
        listView = ((HeaderRecyclerView) hasViews.internalFindViewById(R.id.listView));
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ShouyiActivityNew_ .IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ShouyiActivityNew_ .class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ShouyiActivityNew_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShouyiActivityNew_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support Fragment is tried first, then the framework Fragment, then an Activity
            // context; the support call passes no options. A context that is not an Activity uses
            // startActivity, which drops the request code.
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
            // The returned starter is bound to the builder's context, whichever branch launched.
            return new PostActivityStarter(context);
        }

    }

}
