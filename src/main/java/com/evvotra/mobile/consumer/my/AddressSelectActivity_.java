/*
 * Subclasses AddressSelectActivity to connect it to its layout. onCreate installs this activity's
 * notifier, registers itself as the view listener, lets the base onCreate run, restores the
 * previous notifier and then sets the layout. Each setContentView variant notifies the listener,
 * so onViewChanged can look up the refresh layout, the list and the empty view before calling
 * initView. The nested IntentBuilder_ builds the launch intent and decides who starts it for a
 * result: a support fragment first, then a platform fragment, then an Activity context, and
 * otherwise a plain start that returns no result.
 */
package com.evvotra.mobile.consumer.my;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evvotra.mobile.consumer.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the three views of AddressSelectActivity. ProductOrderActivity starts it for a result, so
 * the chosen address comes back to the caller through onActivityResult.
 */
public final class AddressSelectActivity_
    extends AddressSelectActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier. It holds the listener registered in init_, and the
     * setContentView overrides fire it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registered in init_ goes to this activity's notifier. The previous notifier
        // is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged, so the list views are null before this line.
        setContentView(R.layout.activity_address_select);
    }

    /**
     * The cast to T is unchecked, so a wrong view type fails only at the caller's own cast, as in
     * onViewChanged.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Only the listener is registered here, because this screen reads no extras from its intent.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * super runs first so the views are in the window before the listener looks them up. The other
     * two overloads follow the same order.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
     * With the fragment variants, startForResult sends the result to that fragment rather than to
     * its host activity.
     */
    public static AddressSelectActivity_.IntentBuilder_ intent(Context context) {
        return new AddressSelectActivity_.IntentBuilder_(context);
    }

    public static AddressSelectActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AddressSelectActivity_.IntentBuilder_(fragment);
    }

    public static AddressSelectActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AddressSelectActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // initView runs once per setContentView call, after all three views are assigned.
        refresh_header = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refresh_header));
        // An id that is absent from the layout makes findViewById return null, so the field stays
        // null.
        lv_content = ((RecyclerView) hasViews.internalFindViewById(R.id.lv_content));
        empty_view = ((LinearLayout) hasViews.internalFindViewById(R.id.empty_view));
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddressSelectActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by the matching constructor. Both stay null when the
         * builder is made from a Context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddressSelectActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must be attached.
            super(fragment.getActivity(), AddressSelectActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddressSelectActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Precedence is support fragment, then platform fragment, then Activity context. A context
         * that is not an Activity cannot receive a result, so it falls back to startActivity and
         * requestCode is ignored.
         */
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
            // The returned starter wraps the same context the intent was built with.
            return new PostActivityStarter(context);
        }

    }

}
