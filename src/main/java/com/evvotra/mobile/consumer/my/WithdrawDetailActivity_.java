/*
 * Extends WithdrawDetailActivity with the view binding and launch helpers that its
 * AndroidAnnotations annotations call for. onCreate registers this activity on its own
 * OnViewChangedNotifier and then sets the layout. Each setContentView override fires that
 * notifier, which calls onViewChanged to assign the @ViewById fields and then run init. The static
 * intent methods return an IntentBuilder_ that can start the screen from a Context, a framework
 * Fragment or a support Fragment.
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

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.Toolbar1;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WithdrawDetailActivity_ extends WithdrawDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance. Registration reaches it only while it is swapped in as the
     * current notifier during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener in init_ register on this activity's
        // notifier. The previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored. The override below fires onViewChanged, so views
        // are bound and init runs only once the layout exists, and again on any later
        // setContentView call.
        setContentView(R.layout.activity_withdraw_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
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

    public static WithdrawDetailActivity_.IntentBuilder_ intent(Context context) {
        return new WithdrawDetailActivity_.IntentBuilder_(context);
    }

    public static WithdrawDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WithdrawDetailActivity_.IntentBuilder_(fragment);
    }

    public static WithdrawDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WithdrawDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is assigned before init is called, because init uses rcv and refresh_layout
        // right away.
        toolbar_layout = ((Toolbar1) hasViews.internalFindViewById(R.id.toolbar_layout));
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        rcv = ((RecyclerView) hasViews.internalFindViewById(R.id.rcv));
        refresh_layout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout));
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<WithdrawDetailActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WithdrawDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WithdrawDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WithdrawDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the framework fragment, so the result is
            // delivered to that fragment's onActivityResult. With only a Context, an Activity
            // context starts for a result, while any other context gets a plain start with no
            // request code.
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
