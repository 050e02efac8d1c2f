/*
 * Binds the views of ShouyiActivity once its layout is set, and provides builders that start it.
 * onCreate makes this instance's OnViewChangedNotifier current while init_ registers the activity
 * and the superclass onCreate runs, then puts the prior notifier back and loads the layout. Every
 * setContentView override notifies, and onViewChanged then assigns the five view fields and calls
 * initView. The static intent methods wrap a Context, a framework Fragment or a support Fragment
 * in an IntentBuilder_, and startForResult launches from the most specific one given.
 */
package com.evvotra.mobile.consumer.my;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.Toolbar1;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShouyiActivity_
    extends ShouyiActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this instance's notifier current is what lets the static registration in init_
        // reach it; the previous notifier returns once super.onCreate has finished.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is loaded after the notifier swap, so the view fields are still null inside
        // super.onCreate and get assigned as a result of this call.
        setContentView(R.layout.activity_shouyi);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Serves every lookup in onViewChanged; the caller does the cast, so a mismatched view
        // type throws ClassCastException there.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views must exist before listeners look them up, hence super first and notify second, as
        // in the other two overloads.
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

    public static ShouyiActivity_ .IntentBuilder_ intent(Context context) {
        return new ShouyiActivity_ .IntentBuilder_(context);
    }

    public static ShouyiActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ShouyiActivity_ .IntentBuilder_(fragment);
    }

    public static ShouyiActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ShouyiActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id absent from the layout yields a null field. initView is called only after all
        // five fields are assigned.
        moneyText = ((TextView) hasViews.internalFindViewById(R.id.moneyText));
        tabs = ((PagerSlidingTabStrip) hasViews.internalFindViewById(R.id.tabs));
        toolbar_layout = ((Toolbar1) hasViews.internalFindViewById(R.id.toolbar_layout));
        pager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
        rr = ((RelativeLayout) hasViews.internalFindViewById(R.id.rr));
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ShouyiActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ShouyiActivity_ .class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ShouyiActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShouyiActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order is support Fragment, then framework Fragment, then an Activity context,
            // and the support call omits lastOptions. With a plain Context, startActivity is used
            // and the request code is lost.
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
            // The starter wraps the builder's context whichever path started the activity.
            return new PostActivityStarter(context);
        }

    }

}
