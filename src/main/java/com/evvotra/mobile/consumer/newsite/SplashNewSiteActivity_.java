/*
 * Concrete subclass of SplashNewSiteActivity that sets its layout, binds iv_pic, makes taps on
 * toMain call toMain(), runs initView once the views are bound, and offers an IntentBuilder_ for
 * launching it. onCreate installs this instance's notifier so that init_ registers against it,
 * restores the previous notifier after super.onCreate, and then sets the content view. Every
 * setContentView overload fires the notifier, which calls onViewChanged.
 */
package com.evvotra.mobile.consumer.newsite;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvotra.mobile.consumer.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashNewSiteActivity_
    extends SplashNewSiteActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier before init_, so the registration lands on it rather
        // than on whichever notifier was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged, so iv_pic is assigned and the picture request starts only from
        // this point on.
        setContentView(R.layout.activity_splashnewsite);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The caller chooses T; if it does not match the real view type, the assignment fails with
        // ClassCastException.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later setContentView call also reruns onViewChanged, which rebinds the views and
        // calls initView again, sending another picture request.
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

    public static SplashNewSiteActivity_ .IntentBuilder_ intent(Context context){
        return new SplashNewSiteActivity_.IntentBuilder_(context);
    }

    public static SplashNewSiteActivity_ .IntentBuilder_ intent(Fragment fragment){
        return new SplashNewSiteActivity_.IntentBuilder_(fragment);
    }

    public static SplashNewSiteActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment){
        return new SplashNewSiteActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Must come before initView, because the reply handler for loadPic draws into iv_pic.
        iv_pic = ((ImageView) hasViews.internalFindViewById(R.id.iv_pic));
        View view_toMain = hasViews.internalFindViewById(R.id.toMain);
        if (view_toMain!= null) {
            view_toMain.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    toMain();
                }
            });
        }
        // Runs last, after every view field and listener is bound.
        initView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SplashNewSiteActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SplashNewSiteActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SplashNewSiteActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SplashNewSiteActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then framework fragment, then an activity context,
            // then a plain start that ignores requestCode.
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
            // Returned from every branch, carrying the builder's context for any follow-up after
            // the start.
            return new PostActivityStarter(context);
        }

    }

}
