/*
 * Subclass of TeamActivity that fills its extra fields and view fields, and gives a builder for
 * launching it. onCreate points the shared static notifier at this instance's own notifier while
 * init_ and the parent onCreate run, so listener registration lands here, and then puts the old
 * notifier back. Extras are read before the parent onCreate. setContentView then fires
 * notifyViewChanged, which runs onViewChanged to bind the views and call initView. Callers build
 * the launching Intent through intent(...) and IntentBuilder_, whose extra keys match the
 * constants that injectExtras_ reads back.
 */
package com.evvotra.mobile.consumer.my;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.evvotra.mobile.consumer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TeamActivity_ extends TeamActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys for the three extras. IntentBuilder_ writes the same literal strings, so
     * renaming only one side stops the value from arriving.
     */
    public final static String HEAD_PIC_EXTRA = "headPic";
    public final static String NAME_SUPERIOR_EXTRA = "nameSuperior";
    public final static String PARENT_ID_EXTRA = "parentId";
    /**
     * Per-instance notifier that collects the listeners registered while it is the current static
     * notifier during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be restored once the
        // parent onCreate has finished.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored, but this still reaches this instance
        // because the overridden setContentView calls its own notifier directly.
        setContentView(R.layout.activity_team);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the type the caller expects decides T, and a wrong view type
        // fails with ClassCastException at the call site.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which during onCreate is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies only after the parent has inflated the layout, so
        // lookups in onViewChanged see the new views. Calling setContentView again rebinds the
        // fields and runs initView again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TeamActivity_ .IntentBuilder_ intent(Context context) {
        return new TeamActivity_ .IntentBuilder_(context);
    }

    public static TeamActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new TeamActivity_ .IntentBuilder_(fragment);
    }

    public static TeamActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TeamActivity_ .IntentBuilder_(supportFragment);
    }

    public void onViewChanged(HasViews hasViews) {
        // A view id missing from the layout yields null and the field is set to null. initView
        // runs only after all five fields are assigned.
        tabs = ((PagerSlidingTabStrip) hasViews.internalFindViewById(R.id.tabs));
        pager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
        iv_head = ((CircleImageView) hasViews.internalFindViewById(R.id.iv_head));
        tv_superiorname = ((TextView) hasViews.internalFindViewById(R.id.tv_superiorname));
        ll_myupteam = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_myupteam));
        initView();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras or a missing key, the field keeps whatever value TeamActivity gives it.
        if (extras_!= null) {
            if (extras_.containsKey(HEAD_PIC_EXTRA)) {
                headPic = extras_.getString(HEAD_PIC_EXTRA);
            }
            if (extras_.containsKey(NAME_SUPERIOR_EXTRA)) {
                nameSuperior = extras_.getString(NAME_SUPERIOR_EXTRA);
            }
            if (extras_.containsKey(PARENT_ID_EXTRA)) {
                // Bundle.getLong returns 0 when the key holds a value of another type.
                parentId = extras_.getLong(PARENT_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so a replacement Intent updates headPic, nameSuperior and parentId.
        // Views already set up by initView are not refreshed by this.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TeamActivity_.IntentBuilder_>
    {

        /**
         * The constructor used decides which of these is set. startForResult checks the support
         * fragment first, then the platform fragment, then the context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TeamActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must already be attached, because its activity becomes the builder's
            // context.
            super(fragment.getActivity(), TeamActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TeamActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launching through a fragment delivers the result to that fragment's onActivityResult
            // rather than to the host activity.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // request code goes unused and a plain start is made.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public TeamActivity_ .IntentBuilder_ headPic(String headPic) {
            return ((TeamActivity_ .IntentBuilder_) super.extra("headPic", headPic));
        }

        public TeamActivity_ .IntentBuilder_ nameSuperior(String nameSuperior) {
            return ((TeamActivity_ .IntentBuilder_) super.extra("nameSuperior", nameSuperior));
        }

        public TeamActivity_ .IntentBuilder_ parentId(long parentId) {
            return ((TeamActivity_ .IntentBuilder_) super.extra("parentId", parentId));
        }

    }

}
