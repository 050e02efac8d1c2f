/*
 * Wraps the launcher activity so that its push, customid and coupondMode fields are filled from
 * the launching intent before the launcher's own onCreate forwards them. onCreate first swaps in
 * this instance's view notifier, then registers the activity as its listener and injects the
 * extras, and then lets the base run. setIntent injects again from a replacement intent. The
 * nested IntentBuilder_ writes the same three keys, so an intent built with it and the values read
 * back by injectExtras_ agree on names and types. No content view is set, so on a normal launch
 * the setContentView overrides and the empty onViewChanged have nothing to act on.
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

import com.evvotra.mobile.consumer.model.CoupondMode;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of the launcher EntranceActivity that injects the push extras MyApp puts (push,
 * customid, coupondMode). The launcher has no layout, so nothing is bound.
 */
public final class EntranceActivity_
    extends EntranceActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by injectExtras_ and IntentBuilder_. Changing one string breaks the
     * round trip unless every place that puts or reads that key changes with it.
     */
    public final static String PUSH_EXTRA = "push";
    public final static String CUSTOMID_EXTRA = "customid";
    public final static String COUPOND_MODE_EXTRA = "coupondMode";
    /**
     * Each activity instance has its own notifier, and the setContentView overrides fire it so
     * that listeners registered during init_ receive this activity's views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are injected before super.onCreate, where EntranceActivity hands them on to
        // MainActivity_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier stops later registrations from landing on this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked and goes to whatever type the caller assigns. An id that is not in
        // the current content gives null, and a view of another type fails with ClassCastException
        // at the caller's assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // This registers against the notifier that onCreate made current, so it must run between
        // the two replaceNotifier calls.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notify comes after the inflate, so listeners always see the new hierarchy.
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

    /**
     * Each factory returns a fresh builder, and nothing is sent until start or startForResult is
     * called on it.
     */
    public static EntranceActivity_.IntentBuilder_ intent(Context context) {
        return new EntranceActivity_.IntentBuilder_(context);
    }

    public static EntranceActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new EntranceActivity_.IntentBuilder_(fragment);
    }

    public static EntranceActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new EntranceActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * It is empty because the launcher binds no views and no click handlers.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
    }

    private void injectExtras_() {
        // getExtras returns null when the intent carries no extras, which is why the null guard is
        // needed.
        Bundle extras_ = getIntent().getExtras();
        // Only keys that are present overwrite fields; a plain launch leaves all three null.
        if (extras_!= null) {
            if (extras_.containsKey(PUSH_EXTRA)) {
                // If the key holds a value that is not a String, getString returns null and does
                // not throw.
                push = extras_.getString(PUSH_EXTRA);
            }
            if (extras_.containsKey(CUSTOMID_EXTRA)) {
                customid = extras_.getString(CUSTOMID_EXTRA);
            }
            if (extras_.containsKey(COUPOND_MODE_EXTRA)) {
                // CoupondMode travels as a Serializable extra.
                coupondMode = ((CoupondMode) extras_.getSerializable(COUPOND_MODE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent overwrites only the extras it carries.
        super.setIntent(newIntent);
        // super.setIntent runs first so that getIntent inside injectExtras_ returns the new
        // intent.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<EntranceActivity_.IntentBuilder_>
    {

        /**
         * The constructor that was used sets at most one of these two fields, and startForResult
         * checks them to choose who starts the activity and receives the result.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EntranceActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must be attached.
            super(fragment.getActivity(), EntranceActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EntranceActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order is the support fragment, then the framework fragment, then an Activity
            // context, and the result goes back to whichever one started the activity. The
            // support-fragment call is made without the lastOptions bundle.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive results, so the
                        // activity starts without a request code and requestCode goes unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context for follow-up calls such as transition
            // animations.
            return new PostActivityStarter(context);
        }

        /**
         * Keys match the ones MyApp puts and MainActivity_ reads.
         */
        public EntranceActivity_.IntentBuilder_ push(String push) {
            return super.extra(PUSH_EXTRA, push);
        }

        public EntranceActivity_.IntentBuilder_ customid(String customid) {
            return super.extra(CUSTOMID_EXTRA, customid);
        }

        /**
         * CoupondMode goes through the Serializable overload of extra, which matches the
         * getSerializable read in injectExtras_.
         */
        public EntranceActivity_.IntentBuilder_ coupondMode(CoupondMode coupondMode) {
            return super.extra(COUPOND_MODE_EXTRA, coupondMode);
        }

    }

}
