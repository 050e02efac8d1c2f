/*
 * Connects MyCouponActivity to activity_my_coupon. onCreate registers this activity on its own
 * notifier; setContentView inflates the layout and fires it. onViewChanged then binds the two tab
 * titles and the pager, routes the back, first-tab and second-tab taps to ll_back, tv_f and tv_s,
 * and calls initView. Each setContentView overload notifies, so replacing the content repeats the
 * binding and initView. The static intent methods return an IntentBuilder_ for this class, whose
 * startForResult launches through the first source it has: support fragment, platform fragment,
 * activity or bare context.
 */
package com.evvotra.mobile.consumer.my;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of MyCouponActivity that binds the two tab titles and the pager. The coupon pages read
 * tv_f and tv_s from the host, so the host must be this subclass.
 */
public final class MyCouponActivity_
    extends MyCouponActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per instance, so listeners registered while this activity is created are
     * notified only by its own setContentView calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so the listener
        // registered there attaches to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the prior notifier back; leaving this one current would let unrelated registrations
        // attach to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged, which binds the views and then calls initView; the pages are created
        // after that, so tv_f and tv_s are already bound when they read them.
        setContentView(R.layout.activity_my_coupon);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null for an id not in the current content view; the result takes whatever type T
        // the caller assigns.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Inflate first, notify second: onViewChanged looks the ids up in the freshly inflated
        // views.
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
     * Accepts any Context; with a non-Activity context startForResult can only start the activity,
     * not wait for a result.
     */
    public static MyCouponActivity_.IntentBuilder_ intent(Context context) {
        return new MyCouponActivity_.IntentBuilder_(context);
    }

    public static MyCouponActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MyCouponActivity_.IntentBuilder_(fragment);
    }

    public static MyCouponActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyCouponActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A tab title tap selects its page. initView runs last.
        tv_f = ((TextView) hasViews.internalFindViewById(R.id.tv_f));
        tv_s = ((TextView) hasViews.internalFindViewById(R.id.tv_s));
        // The pager has to be bound here, since both title taps and initView call setCurrentItem
        // on it.
        pager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
        {
            View view = hasViews.internalFindViewById(R.id.ll_back);
            // Each tap handler is attached only if its view exists; a layout without that id
            // leaves the tap inert.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyCouponActivity_.this.ll_back();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tv_f);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // tv_f() is the base class's click method, not the TextView field of the
                        // same name; Java keeps fields and methods apart.
                        MyCouponActivity_.this.tv_f();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tv_s);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Selects page 1; the page-change listener added in initView then restyles
                        // both titles through selectTab.
                        MyCouponActivity_.this.tv_s();
                    }

                }
                );
            }
        }
        // Comes last so the adapter and title colours are applied to views already bound above.
        initView();
    }

    /**
     * Builds the launch intent for this class; intent, context and lastOptions are inherited from
     * ActivityIntentBuilder.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyCouponActivity_.IntentBuilder_>
    {

        /**
         * The constructor chosen decides which of these is non-null; startForResult checks them in
         * priority order.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyCouponActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must be attached.
            super(fragment.getActivity(), MyCouponActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // getActivity is read once at construction; an unattached fragment gives the builder a
            // null context.
            super(fragment.getActivity(), MyCouponActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment wins over a platform fragment, so the result comes back to that
            // fragment.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // An Activity context receives the result through ActivityCompat, which also
                    // carries the options bundle.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context has no onActivityResult, so requestCode is
                        // ignored and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the same context so a caller can chain a transition after the launch.
            return new PostActivityStarter(context);
        }

    }

}
