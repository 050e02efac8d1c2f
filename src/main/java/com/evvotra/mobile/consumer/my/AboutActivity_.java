/*
 * Subclass of AboutActivity that binds its views and click handlers, and offers intent builders
 * for starting it. onCreate makes its own OnViewChangedNotifier current while init_ registers this
 * activity and the superclass onCreate runs, then restores the previous notifier and sets the
 * layout. Each setContentView overload notifies listeners, so onViewChanged looks up tvVersion,
 * attaches the two row click listeners and calls initView. An IntentBuilder_ made from a fragment
 * keeps that fragment, so startForResult sends the result back to it.
 */
package com.evvotra.mobile.consumer.my;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutActivity_
    extends AboutActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds only the listeners registered while it was the current notifier during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_ so the registration lands on this activity's notifier.
        // The previous notifier is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored. The override below still notifies
        // onViewChangedNotifier_ directly, so onViewChanged, and through it initView, run here.
        setContentView(R.layout.activity_about);
    }

    /**
     * Lets onViewChanged resolve ids against this activity's window.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the content is in place, so onViewChanged finds the new views.
     * Setting content again rebinds the fields and runs initView again.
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
     * Entry points for starting this activity from a Context, a platform fragment or a support
     * fragment.
     */
    public static AboutActivity_.IntentBuilder_ intent(Context context) {
        return new AboutActivity_.IntentBuilder_(context);
    }

    public static AboutActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AboutActivity_.IntentBuilder_(fragment);
    }

    public static AboutActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AboutActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // tvVersion is assigned before initView runs, so initView can write to it. A row missing
        // from the layout simply gets no click listener.
        tvVersion = ((TextView) hasViews.internalFindViewById(R.id.tvVersion));
        View view_ll_privacy = hasViews.internalFindViewById(R.id.ll_privacy);
        View view_ll_license = hasViews.internalFindViewById(R.id.ll_license);
        if (view_ll_privacy != null) {
            view_ll_privacy.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AboutActivity_.this.ll_privacy();
                }

            }
            );
        }
        if (view_ll_license!= null) {
            view_ll_license.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AboutActivity_.this.ll_license();
                }

            }
            );
        }
        // Called last so that every field and listener is already bound.
        initView();
    }

    /**
     * Builds the start intent for AboutActivity_. At most one fragment field is set, and only by
     * the matching constructor.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<AboutActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AboutActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity supplies the context, and the fragment itself is kept so a
            // result is delivered to it.
            super(fragment.getActivity(), AboutActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AboutActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks who launches: the support fragment first, then the platform fragment, then an
         * Activity context. A plain Context cannot receive results, so it uses startActivity and
         * the request code is dropped. The support fragment path passes no launch options.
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
