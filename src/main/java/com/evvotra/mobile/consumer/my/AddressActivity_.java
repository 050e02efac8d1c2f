/*
 * Subclass of AddressActivity that fills its view fields from the layout and provides intent
 * builders to start it. onCreate makes this activity's OnViewChangedNotifier current while init_
 * registers the activity and the superclass onCreate runs, restores the old notifier, then sets
 * activity_address. Each setContentView overload notifies listeners, so onViewChanged looks up the
 * five views and calls initView, which starts the first list load. An IntentBuilder_ built from a
 * fragment sends any result to that fragment.
 */
package com.evvotra.mobile.consumer.my;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddressActivity_
    extends AddressActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifies only the listeners that registered while it was current during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_ so the registration lands here. Restoring it afterwards
        // puts back whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so the view lookup and initView happen once the base class
        // setup is done.
        setContentView(R.layout.activity_address);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the content is set. Setting content again re-finds the views
     * and runs initView again, which creates a new adapter and starts another refresh.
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

    public static AddressActivity_.IntentBuilder_ intent(Context context) {
        return new AddressActivity_.IntentBuilder_(context);
    }

    public static AddressActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AddressActivity_.IntentBuilder_(fragment);
    }

    public static AddressActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AddressActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast throws ClassCastException if the layout gives that id a different view type.
        // initView runs only after all five fields are set.
        refresh_header = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_header));
        lv_content = ((RecyclerView) hasViews.internalFindViewById(R.id.lv_content));
        empty_view = ((LinearLayout) hasViews.internalFindViewById(R.id.empty_view));
        icon = ((ImageView) hasViews.internalFindViewById(R.id.icon));
        message = ((TextView) hasViews.internalFindViewById(R.id.message));
        initView();
    }

    /**
     * fragment_ and fragmentSupport_ stay null for a builder made from a Context. Such a builder
     * launches through an Activity or through plain startActivity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddressActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddressActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AddressActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AddressActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A support fragment is used first and gets no launch options. A context that is not an
         * Activity cannot deliver results, so the request code is ignored on that path.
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
            return new PostActivityStarter(context);
        }

    }

}
