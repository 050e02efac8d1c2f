/*
 * Wires NewsListActivity to its views and intent. onCreate registers itself with its own view
 * notifier, reads isGuide from the extras, and then sets the activity_news_list layout. Each
 * setContentView call fires the notifier, and onViewChanged binds toolbar_layout, listView and
 * blankLayout before calling initView. This means isGuide is known before the title and endpoint
 * are chosen. IntentBuilder_ starts the screen from a Context or either kind of Fragment, with an
 * optional isGuide extra.
 */
package com.evvotra.mobile.consumer.news;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.Toolbar1;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewsListActivity_
    extends NewsListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Shared by the builder's isGuide() and injectExtras_ as the extra key.
     */
    public final static String IS_GUIDE_EXTRA = "isGuide";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ has to reach this instance's notifier, so it is swapped in around
        // super.onCreate and then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are read before super.onCreate and before the layout is set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which binds the views and runs initView.
        setContentView(R.layout.activity_news_list);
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
        // Each setContentView overload notifies, so replacing the content view rebinds the fields
        // and reruns initView.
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

    public static NewsListActivity_.IntentBuilder_ intent(Context context) {
        return new NewsListActivity_.IntentBuilder_(context);
    }

    public static NewsListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new NewsListActivity_.IntentBuilder_(fragment);
    }

    public static NewsListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new NewsListActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar_layout = (Toolbar1) hasViews.internalFindViewById(R.id.toolbar_layout);
        listView = (UltimateRecyclerView) hasViews.internalFindViewById(R.id.listView);
        // Bound as a plain View, so no cast is needed.
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        // Called only after all three fields are bound, since initView and the list setup use
        // them.
        initView();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // If the key is missing, isGuide stays false, so the default is the non-guide endpoint
            // and title.
            if (extras_.containsKey(IS_GUIDE_EXTRA)) {
                this.isGuide = ((boolean) extras_.getBoolean(IS_GUIDE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The new intent's isGuide is copied in, but the endpoint and title stay as initView set
        // them.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<NewsListActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, NewsListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), NewsListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), NewsListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment is tried first, then platform fragment, then an Activity context. A
            // plain context starts the screen without a result.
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

        /**
         * Chainable setter for the isGuide extra.
         */
        public NewsListActivity_.IntentBuilder_ isGuide(boolean isGuide) {
            return super.extra(IS_GUIDE_EXTRA, isGuide);
        }

    }

}
