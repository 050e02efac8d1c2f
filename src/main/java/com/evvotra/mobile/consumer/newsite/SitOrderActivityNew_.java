/*
 * Subclass of SitOrderActivityNew that reads the initTab extra, inflates activity_ordernew, binds
 * tabs and pager, and then calls initView(). onCreate runs init_ first, which registers for view
 * changes and copies the extra into initTab, so the value is in place before initView() positions
 * the pager. IntentBuilder_ starts the screen from a Context or Fragment and can attach the tab
 * index through initTab(int).
 */
package com.evvotra.mobile.consumer.newsite;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.evvotra.mobile.consumer.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SitOrderActivityNew_ extends SitOrderActivityNew implements HasViews, OnViewChangedListener {

    /**
     * Key shared by injectExtras_ and IntentBuilder_.initTab, so the value written by the builder
     * is the one read on launch.
     */
    public final static String INIT_TAB_EXTRA = "initTab";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public SitOrderActivityNew_() {
    }

    public static SitOrderActivityNew_.IntentBuilder_ intent(Context context) {
        return new SitOrderActivityNew_.IntentBuilder_(context);
    }

    public static SitOrderActivityNew_.IntentBuilder_ intent(Fragment fragment) {
        return new SitOrderActivityNew_.IntentBuilder_(fragment);
    }

    public static SitOrderActivityNew_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new SitOrderActivityNew_.IntentBuilder_(fragment);
    }

    public void onCreate(Bundle savedInstanceState) {
        // Extras are injected inside init_, before super.onCreate and before setContentView, so
        // initTab is set by the time onViewChanged calls initView().
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        this.setContentView(R.layout.activity_ordernew);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Each overload fires the notifier after attaching content; a second call rebinds tabs and
     * pager and runs initView() again, which creates a new adapter.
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
        tabs = ((PagerSlidingTabStrip) hasViews.internalFindViewById(R.id.tabs));
        pager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
        // Binding precedes initView(), which dereferences pager and tabs when building the
        // adapter.
        initView();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // Without extras or without the key, initTab keeps its field default of 0; for example,
        // extras holding initTab=3 select the last tab.
        if (extras_!= null) {
            if (extras_.containsKey(INIT_TAB_EXTRA)) {
                initTab = extras_.getInt(INIT_TAB_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras from the new Intent so initTab follows it; this only updates the field
        // and does not move the pager.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SitOrderActivityNew_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SitOrderActivityNew_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SitOrderActivityNew_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SitOrderActivityNew_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A support Fragment wins if set, then a platform Fragment, then an Activity context;
         * other Contexts start the screen without a result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if ((fragmentSupport_!= null)) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if ((fragment_!= null)) {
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

        /**
         * Stores the index under INIT_TAB_EXTRA; for example, initTab(1) makes the launched screen
         * open on TITLES[1].
         */
        public SitOrderActivityNew_.IntentBuilder_ initTab(int initTab) {
            return super.extra(INIT_TAB_EXTRA, initTab);
        }

    }

}
