/*
 * Wraps the in-app browser so that url and title are read from the intent, the title text and web
 * view are bound, and the back row is wired up before initView loads the page. onCreate registers
 * this instance's listener and injects the extras, runs the base onCreate and then sets
 * activity_web. That inflate calls onViewChanged, which binds both views, attaches ll_back and
 * ends in initView. A replacement intent passed through setIntent refreshes url and title but
 * loads nothing by itself. IntentBuilder_ writes the two keys that injectExtras_ reads.
 */
package com.evvotra.mobile.consumer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of WebActivity that binds the title and web views, the back tap and the url/title
 * extras. Start it through intent(...).url(...).title(...).
 */
public final class WebActivity_
    extends WebActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The builder's url and title methods use these same constants, so the two sides stay in step
     * only while both use them.
     */
    public final static String URL_EXTRA = "url";
    public final static String TITLE_EXTRA = "title";
    /**
     * This notifier belongs to this activity only, and the setContentView overrides fire it after
     * each inflate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are injected before super.onCreate, so the fields hold the caller's values
        // when the base code runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored before setContentView, and the listener is already
        // registered on this instance's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged, which binds the views and then calls initView, which loads url.
        setContentView(R.layout.activity_web);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, and an id that is not in the layout gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // This registers against the notifier made current in onCreate, so it must run between the
        // two replaceNotifier calls.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Firing after the inflate lets onViewChanged find tv_title and webView in the new layout.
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

    public static WebActivity_.IntentBuilder_ intent(Context context) {
        return new WebActivity_.IntentBuilder_(context);
    }

    public static WebActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WebActivity_.IntentBuilder_(fragment);
    }

    public static WebActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WebActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // initView runs after both views are bound.
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        // initView uses both fields without a null check, so the layout must contain both ids.
        webView = ((WebView) hasViews.internalFindViewById(R.id.webView));
        {
            // The back row calls ll_back, which goes to onBackPressed, so a tap walks the page
            // history before it leaves the screen.
            View view = hasViews.internalFindViewById(R.id.ll_back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // WebActivity_.this refers to the activity, because a plain this would be
                        // the anonymous listener.
                        WebActivity_.this.ll_back();
                    }

                }
                );
            }
        }
        // initView runs only after both views and the back handler are set. A later setContentView
        // would run it again and load url again.
        initView();
    }

    private void injectExtras_() {
        // getExtras returns null for an intent without extras, and the guard then leaves both
        // fields unchanged.
        Bundle extras_ = getIntent().getExtras();
        // Without a url extra nothing is loaded.
        if (extras_!= null) {
            if (extras_.containsKey(URL_EXTRA)) {
                // An empty url string is stored as it is, and initView then skips loading just as
                // it does for null.
                url = extras_.getString(URL_EXTRA);
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent overwrites only the extras it carries.
        super.setIntent(newIntent);
        // super.setIntent comes first so that injectExtras_ reads the new intent.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<WebActivity_.IntentBuilder_>
    {

        /**
         * The constructor that was used sets at most one of these fields, and startForResult
         * checks them in turn.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WebActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must be attached.
            super(fragment.getActivity(), WebActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WebActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order is the support fragment, then the framework fragment, then an Activity
            // context, and the result returns to the one that started the activity. The
            // support-fragment call passes no lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity receives no result, so requestCode is
                        // not used here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context for follow-up calls such as transition
            // animations.
            return new PostActivityStarter(context);
        }

        /**
         * Keys must equal URL_EXTRA and TITLE_EXTRA for injectExtras_ to read them.
         */
        public WebActivity_.IntentBuilder_ url(String url) {
            // Passing null still stores the key, so injection sets url to null and nothing is
            // loaded.
            return super.extra(URL_EXTRA, url);
        }

        public WebActivity_.IntentBuilder_ title(String title) {
            return super.extra(TITLE_EXTRA, title);
        }

    }

}
