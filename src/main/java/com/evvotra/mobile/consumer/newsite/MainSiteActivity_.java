/*
 * Subclass of MainSiteActivity that uses the AndroidAnnotations runtime to bind its view fields
 * and click handler, then call initView. It also provides builders for starting the screen.
 * onCreate keeps this instance registered with its own notifier while the base onCreate runs, so
 * the status-bar setup finishes before the layout is set. Setting the layout fires onViewChanged,
 * which looks up the bottom bar, the pager and the floating button before calling initView.
 * IntentBuilder_ launches from a context, a framework fragment or a support fragment.
 */
package com.evvotra.mobile.consumer.newsite;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.BottomNavigationViewEx;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainSiteActivity_
        extends MainSiteActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this notifier is installed, because registration goes to whichever
        // notifier is current. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so statusBarHeight from MainSiteActivity.onCreate is already
        // known when initView runs.
        setContentView(R.layout.activity_mainnewsite);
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
        // Each overload notifies after the content changes, so any later setContentView call
        // rebinds the fields and runs initView again.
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

    public static MainSiteActivity_.IntentBuilder_ intent(Context context) {
        return new MainSiteActivity_.IntentBuilder_(context);
    }

    public static MainSiteActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MainSiteActivity_.IntentBuilder_(fragment);
    }

    public static MainSiteActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MainSiteActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        bottom_navigation_newsit = ((BottomNavigationViewEx) hasViews.internalFindViewById(R.id.bottom_navigation_newsit));
        viewpager = ((ViewPager) hasViews.internalFindViewById(R.id.viewpager));
        View view_fab_newsit = hasViews.internalFindViewById(R.id.fab_newsit);
        // The click handler is attached only if the layout contains fab_newsit. It calls the same
        // scan entry point as the middle navigation item.
        if (view_fab_newsit!= null) {
            view_fab_newsit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fab_newsit();
                }
            });
        }
        // Fields are assigned first because initView uses both the bar and the pager.
        initView();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<MainSiteActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainSiteActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity is read at construction, so the fragment must already be attached.
            super(fragment.getActivity(), MainSiteActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MainSiteActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start order is support fragment without options, then framework fragment, then an
            // activity context. Any other context cannot return a result, so it just starts the
            // activity.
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
