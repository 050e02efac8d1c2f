package com.evvotra.mobile.consumer.newsite;

import android.app.Activity;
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

public final class SitThreeActivity_
    extends SitThreeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only during super.onCreate, and the previous one is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after super.onCreate, and the override triggers onViewChanged, which wires
        // ll_back.
        setContentView(R.layout.activity_three_sit);
    }

    /**
     * The cast is unchecked. A wrong target type fails at the caller's assignment.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every overload rebinds, so replacing the content view rewires ll_back.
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
     * A plain old builder pattern for the activity, allowing to setup extras etc. and start using Intent.
     * This is used to later start the activity with Activity.startActivity(Intent) or one of its siblings (with ActivityCompat for backport support).
     * Call .get() to get the configured Intent
     * or call .start()/startForResult() directly to start the configured Intent
     */
    public static SitThreeActivity_.IntentBuilder_ intent(Context context) {
        return new SitThreeActivity_.IntentBuilder_(context);
    }

    /**
     * An intent builder for the activity, configured for a Fragment via its platform packaged sibling.
     * This helps ensure that the activity will be started for result on the proper component (Activity/Fragment)
     * Call .get() to get the configured Intent
     * or call .start()/startForResult() directly to start the configured Intent
     */
    public static SitThreeActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SitThreeActivity_.IntentBuilder_(fragment);
    }

    /**
     * An intent builder for the activity, configured for a Fragment via its support packaged sibling.
     * This helps ensure that the activity will be started for result on the proper component (Activity/Fragment)
     * Call .get() to get the configured Intent
     * or call .start()/startForResult() directly to start the configured Intent
     */
    public static SitThreeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new SitThreeActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        {
            // A layout without ll_back gets no back handler, and no exception is thrown.
            View view = hasViews.internalFindViewById(R.id.ll_back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SitThreeActivity_.this.ll_back();
                    }

                }
                );
            }
        }
    }

    /**
     * Builds the launch Intent. The fragment constructors make startForResult deliver the result
     * to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SitThreeActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SitThreeActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's current activity as the context. This is null if the fragment is
            // not attached.
            super(fragment.getActivity(), SitThreeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SitThreeActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The support fragment is tried first, and that path drops lastOptions. A non-Activity
         * context falls back to startActivity, which returns no result.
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
