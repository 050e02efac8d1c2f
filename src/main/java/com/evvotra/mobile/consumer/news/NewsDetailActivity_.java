/*
 * Wires NewsDetailActivity to its views and intent. In onCreate it registers itself with its own
 * view notifier, reads newsId from the intent extras, and then sets the activity_news_detail
 * layout. Every setContentView call fires the notifier, and onViewChanged binds swipeRefreshLayout
 * and toolbar_layout before calling initView. So extras are always read before any view setup
 * runs. IntentBuilder_ lets callers start this screen with a newsId extra from a Context, a
 * platform Fragment or a support Fragment.
 */
package com.evvotra.mobile.consumer.news;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.Toolbar1;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewsDetailActivity_
    extends NewsDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One key is shared by the builder's newsId() and injectExtras_, so both sides read and write
     * the same extra.
     */
    public final static String NEWS_ID_EXTRA = "newsId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier means the registration in init_ lands on it. The
        // previous notifier is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so newsId is set before any view code can read it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called last. This triggers onViewChanged and so initView, after the extras are in place.
        setContentView(R.layout.activity_news_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so the view fields are bound again and initView runs again
        // whenever the content view is replaced.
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

    public static NewsDetailActivity_.IntentBuilder_ intent(Context context) {
        return new NewsDetailActivity_.IntentBuilder_(context);
    }

    public static NewsDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new NewsDetailActivity_.IntentBuilder_(fragment);
    }

    public static NewsDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new NewsDetailActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields are bound before initView, which uses them right away.
        swipeRefreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipeRefreshLayout);
        toolbar_layout = (Toolbar1) hasViews.internalFindViewById(R.id.toolbar_layout);
        initView();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no key, newsId keeps its default of 0, and that 0 is what goes into
        // the request.
        if (extras_!= null) {
            if (extras_.containsKey(NEWS_ID_EXTRA)) {
                this.newsId = ((long) extras_.getLong(NEWS_ID_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The new intent's newsId is copied in, but no request is sent here, so the shown article
        // changes only on the next refresh.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<NewsDetailActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, NewsDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for building the intent.
            super(fragment.getActivity(), NewsDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), NewsDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order of checks is support fragment, then platform fragment, then an Activity
            // context. Any other context falls back to startActivity, where no result comes back
            // and requestCode is dropped.
            if (fragmentSupport_!= null) {
                // This branch passes no launch options, unlike the others.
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

        /**
         * Returns the builder so calls can be chained before start.
         */
        public NewsDetailActivity_.IntentBuilder_ newsId(long newsId) {
            return super.extra(NEWS_ID_EXTRA, newsId);
        }

    }

}
