/*
 * Wraps the search-result screen so that its views, four click handlers and the searchStr keyword
 * are wired up before the screen's own code uses them. onCreate injects searchStr, runs the base
 * onCreate and then sets activity_search_result. That inflate triggers onViewChanged, which fills
 * ten view fields, attaches handlers for the three tabs and the search button, and finally calls
 * initView. Any later setContentView call repeats the whole binding and runs initView again.
 * IntentBuilder_ writes the searchStr key that injectExtras_ reads, and it picks which component
 * starts the screen and receives any result.
 */
package com.evvotra.mobile.consumer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of SearchResultActivity that binds its views, the three sort tabs, the search button
 * and the searchStr extra. SearchActivity starts it with the typed keyword.
 */
public final class SearchResultActivity_
    extends SearchResultActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The keyword travels under this key, so a caller must put it through the builder or with
     * exactly this string.
     */
    public final static String SEARCH_STR_EXTRA = "searchStr";
    /**
     * This notifier belongs to this activity only, and the setContentView overrides fire it once
     * the layout is in place.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so the listener
        // registered there attaches to this activity. searchStr is injected before the base runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The notifier is restored before setContentView. The listener is already registered on
        // this instance's notifier, so binding still reaches it.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged, which binds the views and then calls initView.
        setContentView(R.layout.activity_search_result);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked and a missing id gives null, so each field below is only as
        // correct as the view type declared for its id in the layout.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // This must run while onViewChangedNotifier_ is the current notifier, or onViewChanged
        // would never be called for this activity.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Firing after the inflate means onViewChanged looks up ids in the newly set layout.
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

    public static SearchResultActivity_.IntentBuilder_ intent(Context context) {
        return new SearchResultActivity_.IntentBuilder_(context);
    }

    public static SearchResultActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SearchResultActivity_.IntentBuilder_(fragment);
    }

    public static SearchResultActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SearchResultActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the layout leaves its field null and attaches no click handler.
        // initView runs last, after every field and handler is set.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        // btn_search is kept as a field here and also gets a click handler further down, and both
        // look up the same id.
        btn_search = ((TextView) hasViews.internalFindViewById(R.id.btn_search));
        toolbar_search_edit = ((EditText) hasViews.internalFindViewById(R.id.toolbar_search_edit));
        rcv = ((RecyclerView) hasViews.internalFindViewById(R.id.rcv));
        cl_type = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_type));
        cl_empty = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_empty));
        refresh_layout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout));
        indicator_mile = ((TextView) hasViews.internalFindViewById(R.id.indicator_mile));
        indicator_popular = ((TextView) hasViews.internalFindViewById(R.id.indicator_popular));
        indicator_sell = ((TextView) hasViews.internalFindViewById(R.id.indicator_sell));
        {
            // Each handler block looks its view up again and attaches a listener only if the id
            // exists. A layout without that tab therefore has no click action for it and throws no
            // error.
            View view = hasViews.internalFindViewById(R.id.ll_mile);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // SearchResultActivity_.this refers to the activity, because a plain this
                        // would be the anonymous listener. The clicked view argument is not used.
                        SearchResultActivity_.this.ll_mile();
                    }

                }
                );
            }
        }
        {
            // This follows the same pattern as the mile tab, and ll_sell runs on the main thread
            // at each tap.
            View view = hasViews.internalFindViewById(R.id.ll_sell);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SearchResultActivity_.this.ll_sell();
                    }

                }
                );
            }
        }
        {
            // Same pattern again, for the popular tab.
            View view = hasViews.internalFindViewById(R.id.ll_popular);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SearchResultActivity_.this.ll_popular();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_search);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // A tap on the search button calls the btn_search method on the activity,
                        // which is a separate member from the field of the same name.
                        SearchResultActivity_.this.btn_search();
                    }

                }
                );
            }
        }
        // initView runs last so it can use every bound field and rely on the handlers already
        // being attached. On a second setContentView it runs again against the new views.
        initView();
    }

    private void injectExtras_() {
        // getExtras returns null for an intent with no extras, so the guard skips injection in
        // that case.
        Bundle extras_ = getIntent().getExtras();
        // Without a searchStr extra the field stays null.
        if (extras_!= null) {
            if (extras_.containsKey(SEARCH_STR_EXTRA)) {
                // A value under this key that is not a String makes getString return null.
                searchStr = extras_.getString(SEARCH_STR_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent overwrites only the extras it carries.
        super.setIntent(newIntent);
        // super.setIntent comes first so that getIntent inside injectExtras_ returns the new
        // intent.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SearchResultActivity_.IntentBuilder_>
    {

        /**
         * The constructor that was used sets at most one of these fields, and that choice decides
         * in startForResult who receives the result.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SearchResultActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must be attached.
            super(fragment.getActivity(), SearchResultActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SearchResultActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order is the support fragment, then the framework fragment, then an Activity
            // context. The support-fragment call is made without lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity gets no result back, so requestCode is
                        // ignored on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context for follow-up calls such as transition
            // animations.
            return new PostActivityStarter(context);
        }

        /**
         * The key must equal SEARCH_STR_EXTRA for injectExtras_ to read it.
         */
        public SearchResultActivity_.IntentBuilder_ searchStr(String searchStr) {
            // A null keyword is still stored under the key, so injectExtras_ finds the key and
            // sets searchStr to null.
            return super.extra(SEARCH_STR_EXTRA, searchStr);
        }

    }

}
