/*
 * Subclass of SetUserInfoActivity that reads the "title" and "row" intent extras into its fields,
 * inflates activity_set_user_info, binds editText1 and toolbar_layout, and routes clicks on the
 * submit view to submit(). During onCreate the extras are injected before super.onCreate runs.
 * View binding happens in onViewChanged, which fires on every setContentView call and ends by
 * calling initView(). The nested IntentBuilder_ builds the launching intent with the same extra
 * keys and starts it from a support fragment, a platform fragment or a context.
 */
package com.evvotra.mobile.consumer.my;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.EditText1;
import com.evvotra.mobile.consumer.common.widget.Toolbar1;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetUserInfoActivity_ extends SetUserInfoActivity implements HasViews, OnViewChangedListener {

    /**
     * The builder's title() and row() methods use these same literal keys, so the constants and
     * those strings must stay equal or the extras will not be found.
     */
    public final static String ROW_EXTRA = "row";
    public final static String TITLE_EXTRA = "title";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier makes the listener registration inside init_ attach
        // to onViewChangedNotifier_. The previous notifier is restored as soon as super.onCreate
        // returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content here triggers notifyViewChanged, so the views are bound and
        // initView() runs only after super.onCreate has finished.
        setContentView(R.layout.activity_set_user_info);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies only after inflating, so onViewChanged always
        // looks up ids in the new hierarchy.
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

    public static SetUserInfoActivity_.IntentBuilder_ intent(Context context) {
        return new SetUserInfoActivity_.IntentBuilder_(context);
    }

    public static SetUserInfoActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SetUserInfoActivity_.IntentBuilder_(fragment);
    }

    public static SetUserInfoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SetUserInfoActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null when the layout lacks its id, and the submit listener is attached
        // only when that view exists.
        editText1 = (EditText1) hasViews.internalFindViewById(R.id.editText1);
        toolbar_layout = (Toolbar1) hasViews.internalFindViewById(R.id.toolbar_layout);
        View view_submit = hasViews.internalFindViewById(R.id.submit);
        if (view_submit != null) {
            view_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submit();
                }
            });
        }
        initView();
    }

    /**
     * A key that is absent leaves title or row at its current value, and a null bundle changes
     * nothing.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
            if (extras_.containsKey(ROW_EXTRA)) {
                row = extras_.getInt(ROW_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading the extras here means a replacement intent also updates title and row.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SetUserInfoActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SetUserInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SetUserInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SetUserInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

        public SetUserInfoActivity_.IntentBuilder_ title(String title) {
            return super.extra("title", title);
        }

        public SetUserInfoActivity_.IntentBuilder_ row(int row) {
            return super.extra("row", row);
        }

    }

}
