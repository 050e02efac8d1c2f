/*
 * Binds SearchActivity's views, click handlers and type extra, and gives callers an intent
 * builder. onCreate installs this instance's OnViewChangedNotifier while init_ registers the
 * listener and reads the extras. It restores the prior notifier after super.onCreate, then calls
 * setContentView. Each setContentView override fires notifyViewChanged, which calls onViewChanged
 * to look up views, attach listeners and run initView, so every field is set before onResume calls
 * loadView. IntentBuilder_ carries the starting context or fragment plus the type extra.
 */
package com.evvotra.mobile.consumer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchActivity_ extends SearchActivity
    implements HasViews, OnViewChangedListener
{

    public final static String TYPE_EXTRA = "type";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener in init_ attach this activity to its own
        // notifier; restoring the previous notifier afterwards leaves any outer one intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers onViewChanged, so views are bound and initView runs inside
        // onCreate.
        setContentView(R.layout.activity_search);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides T, and a view of another class fails
        // with ClassCastException at the assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after each content change re-runs onViewChanged, which rebinds the fields to
        // the new view tree.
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

    public static SearchActivity_.IntentBuilder_ intent(Context context) {
        return new SearchActivity_.IntentBuilder_(context);
    }

    public static SearchActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SearchActivity_.IntentBuilder_(fragment);
    }

    public static SearchActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SearchActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        toolbar_search_edit = hasViews.internalFindViewById(R.id.toolbar_search_edit);
        rcv = hasViews.internalFindViewById(R.id.rcv);
        btn_clear = hasViews.internalFindViewById(R.id.btn_clear);
        tv_ok = hasViews.internalFindViewById(R.id.tv_ok);
        clear_all = hasViews.internalFindViewById(R.id.clear_all);
        // btn_search has no field in SearchActivity, so its view is looked up only to attach the
        // click.
        View view_btn_search = hasViews.internalFindViewById(R.id.btn_search);
        // Each listener is attached only if its view exists, so a layout without that id leaves
        // the handler unreachable instead of throwing.
        if (view_btn_search!= null) {
            view_btn_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchActivity_.this.btn_search();
                }
            });
        }
        if (btn_clear!= null) {
            btn_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchActivity_.this.btn_clear();
                }
            });
        }
        if (tv_ok!= null) {
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchActivity_.this.tv_ok();
                }
            });
        }
        if (clear_all!= null) {
            clear_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchActivity_.this.clear_all();
                }
            });
        }
        // initView runs last, after every field and listener is set, because it uses toolbar and
        // rcv.
        initView();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // type is set only when the key is present; otherwise it keeps its previous value, 0
            // at first.
            if (extras_.containsKey(TYPE_EXTRA)) {
                type = extras_.getInt(TYPE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so that a new intent also updates type.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SearchActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on which constructor built the builder;
         * startForResult uses it to route the result.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SearchActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SearchActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SearchActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Preference order is support fragment, then platform fragment, then the activity
            // context; a context that is not an Activity gets a plain start and requestCode is not
            // used.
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
            return new PostActivityStarter(context);
        }

        public SearchActivity_.IntentBuilder_ type(int type) {
            // Stores the value under TYPE_EXTRA, the key injectExtras_ reads back.
            return super.extra(TYPE_EXTRA, type);
        }

    }

}
