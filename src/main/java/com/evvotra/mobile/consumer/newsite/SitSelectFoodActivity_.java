package com.evvotra.mobile.consumer.newsite;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableRecyclerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Started in place of SitSelectFoodActivity. It inflates the layout, then assigns the views and
 * the back click.
 */
public final class SitSelectFoodActivity_ extends SitSelectFoodActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While super.onCreate runs, this instance's notifier is the current one, so init_
        // registers this activity on it. The previous notifier is put back afterwards, so it is
        // not left pointing at this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This is called after super.onCreate, and the override below triggers onViewChanged. So
        // views are bound and initView runs at the end of onCreate.
        setContentView(R.layout.activity_sit_food);
    }

    /**
     * The cast is unchecked. Assigning the result to the wrong view type fails with
     * ClassCastException at the call site.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every setContentView overload rebinds the views. Calling one again would also rerun
     * initView, which issues another request.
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
    public static SitSelectFoodActivity_.IntentBuilder_ intent(Context context) {
        return new SitSelectFoodActivity_.IntentBuilder_(context);
    }

    /**
     * An intent builder for the activity, configured for a Fragment via its platform packaged sibling.
     * This helps ensure that the activity will be started for result on the proper component (Activity/Fragment)
     * Call .get() to get the configured Intent
     * or call .start()/startForResult() directly to start the configured Intent
     */
    public static SitSelectFoodActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SitSelectFoodActivity_.IntentBuilder_(fragment);
    }

    /**
     * An intent builder for the activity, configured for a Fragment via its support packaged sibling.
     * This helps ensure that the activity will be started for result on the proper component (Activity/Fragment)
     * Call .get() to get the configured Intent
     * or call .start()/startForResult() directly to start the configured Intent
     */
    public static SitSelectFoodActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new SitSelectFoodActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null.
        food_rv = ((ObservableRecyclerView) hasViews.internalFindViewById(R.id.food_rv));
        no_net_view = ((LinearLayout) hasViews.internalFindViewById(R.id.no_net_view));
        {
            // The back click is wired only if ll_back exists in the layout.
            View view = hasViews.internalFindViewById(R.id.ll_back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SitSelectFoodActivity_.this.ll_back();
                    }

                }
                );
            }
        }
        // Called last so initView sees the fields assigned above.
        initView();
    }

    /**
     * Builds the launch Intent for SitSelectFoodActivity_. Starting it through a fragment routes
     * the result to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SitSelectFoodActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SitSelectFoodActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity is used as the context. A fragment with no activity yet
            // passes null here.
            super(fragment.getActivity(), SitSelectFoodActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SitSelectFoodActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The first match wins: support fragment, platform fragment, Activity context, then any
         * other context. The support-fragment path does not pass lastOptions.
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
                        // A plain Context cannot receive a result, so requestCode is not used on
                        // this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
