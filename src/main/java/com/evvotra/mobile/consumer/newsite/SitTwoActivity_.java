/*
 * Concrete subclass of SitTwoActivity that sets the screen's layout, binds the back and buy views
 * so their taps call ll_back and iv_buy, and offers an IntentBuilder_ for launching the screen.
 * onCreate installs this instance's notifier, registers itself as its listener, restores the
 * previous notifier after super.onCreate, and then sets the content view. Each setContentView
 * overload fires the notifier, which calls onViewChanged to bind the views. IntentBuilder_ holds
 * the launching context or fragment and picks how startForResult starts the screen.
 */
package com.evvotra.mobile.consumer.newsite;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SitTwoActivity_
    extends SitTwoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier, fired by every setContentView overload so that onViewChanged runs
     * against this activity's views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current one, so the registration in init_
        // attaches to it; the previous notifier is kept and put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored, and fires onViewChanged, which binds both click
        // listeners.
        setContentView(R.layout.activity_two_sit);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's T must match the real view type, or the assignment at the
        // call site fails with ClassCastException.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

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

    public static SitTwoActivity_ .IntentBuilder_ intent(Context context){
        return new SitTwoActivity_.IntentBuilder_(context);
    }

    public static SitTwoActivity_ .IntentBuilder_ intent(Fragment fragment){
        return new SitTwoActivity_.IntentBuilder_(fragment);
    }

    public static SitTwoActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment){
        return new SitTwoActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_ll_back = hasViews.internalFindViewById(R.id.ll_back);
        View view_iv_buy = hasViews.internalFindViewById(R.id.iv_buy);
        // If the layout lacks this id, the view is null and the binding is skipped instead of
        // throwing.
        if (view_ll_back!= null) {
            view_ll_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ll_back();
                }
            });
        }
        if (view_iv_buy!= null) {
            view_iv_buy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    iv_buy();
                }
            });
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SitTwoActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SitTwoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SitTwoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SitTwoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch source is picked in this order: support fragment, framework fragment,
            // activity context. The support fragment path is the only one that does not pass
            // lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an activity cannot get a result back, so
                        // requestCode is dropped and the screen is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
