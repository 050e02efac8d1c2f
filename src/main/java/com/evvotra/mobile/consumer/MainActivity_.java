/*
 * A subclass of MainActivity that copies the launch intent's extras into the inherited fields
 * push, customid and coupondMode, binds views and the fab click once a layout is set, and offers
 * IntentBuilder_ for starting it. In onCreate the activity swaps in its own OnViewChangedNotifier,
 * registers itself as listener and injects extras before the superclass runs, then restores the
 * previous notifier. Every setContentView overload then fires notifyViewChanged, which calls back
 * onViewChanged to assign the view fields and finally initView. setIntent repeats the extra
 * injection so a replacement intent updates the same fields.
 */
package com.evvotra.mobile.consumer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.common.widget.BottomNavigationViewEx;
import com.evvotra.mobile.consumer.model.CoupondMode;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
    extends com.evvotra.mobile.consumer.MainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys must equal the literal keys used by the IntentBuilder_ setters below, or values
     * written by the builder would never be read back by injectExtras_.
     */
    public final static String PUSH_EXTRA = "push";
    public final static String CUSTOMID_EXTRA = "customid";
    public final static String COUPOND_MODE_EXTRA = "coupondMode";
    /**
     * One notifier per instance; only listeners registered while it is the current notifier
     * receive this activity's view-changed callback.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so the registration in init_
        // lands on this instance's notifier and the old one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Running init_ before super.onCreate means push, customid and coupondMode are already
        // filled when MainActivity.onCreate reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, so onViewChanged runs here and the views are bound
        // right after super.onCreate returns.
        setContentView(R.layout.activity_main);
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
        // Notifying only after the layout is attached ensures the lookups in onViewChanged can
        // find the views.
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

    public static com.evvotra.mobile.consumer.MainActivity_.IntentBuilder_ intent(Context context) {
        return new com.evvotra.mobile.consumer.MainActivity_.IntentBuilder_(context);
    }

    public static com.evvotra.mobile.consumer.MainActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new com.evvotra.mobile.consumer.MainActivity_.IntentBuilder_(fragment);
    }

    public static com.evvotra.mobile.consumer.MainActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new com.evvotra.mobile.consumer.MainActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null when the layout lacks the id, so these fields can be null with
        // a different layout.
        bottom_navigation = ((BottomNavigationViewEx) hasViews.internalFindViewById(R.id.bottom_navigation));
        viewpager = ((ViewPager) hasViews.internalFindViewById(R.id.viewpager));
        View view_fab = hasViews.internalFindViewById(R.id.fab);
        // The click handler is attached only when the layout contains the fab view.
        if (view_fab!= null) {
            view_fab.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainActivity_.this.fab();
                }

            }
            );
        }
        // initView is called last so it can rely on bottom_navigation and viewpager being
        // assigned.
        initView();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Only keys present in the bundle overwrite fields; if a new intent carries only push,
        // customid and coupondMode keep their earlier values.
        if (extras_!= null) {
            if (extras_.containsKey(PUSH_EXTRA)) {
                push = extras_.getString(PUSH_EXTRA);
            }
            if (extras_.containsKey(CUSTOMID_EXTRA)) {
                customid = extras_.getString(CUSTOMID_EXTRA);
            }
            if (extras_.containsKey(COUPOND_MODE_EXTRA)) {
                coupondMode = ((CoupondMode) extras_.getSerializable(COUPOND_MODE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras whenever a new intent replaces the current one, so callers of setIntent
        // see updated fields.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<com.evvotra.mobile.consumer.MainActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, com.evvotra.mobile.consumer.MainActivity_.class);
        }

        /**
         * The fragment should be attached, because its activity becomes the builder's context.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), com.evvotra.mobile.consumer.MainActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), com.evvotra.mobile.consumer.MainActivity_.class);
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

        /**
         * Each setter stores under the same key that injectExtras_ reads, and returns the builder
         * for chaining.
         */
        public com.evvotra.mobile.consumer.MainActivity_.IntentBuilder_ push(String push) {
            return super.extra("push", push);
        }

        public com.evvotra.mobile.consumer.MainActivity_.IntentBuilder_ customid(String customid) {
            return super.extra("customid", customid);
        }

        public com.evvotra.mobile.consumer.MainActivity_.IntentBuilder_ coupondMode(CoupondMode coupondMode) {
            return super.extra("coupondMode", coupondMode);
        }

    }

}
