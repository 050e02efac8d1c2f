/*
 * Subclass that supplies view binding for FindTwoFragment. onCreate registers it on its own
 * notifier between swapping that notifier in and restoring the previous one. onCreateView inflates
 * fragment_find_two when the parent provides no view. onViewCreated triggers onViewChanged, which
 * assigns tabs, pagerhome and near_status_bar and then calls initView. onDestroyView nulls them,
 * which the parent's visibility check relies on.
 */
package com.evvotra.mobile.consumer.find;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.evvotra.mobile.consumer.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindTwoFragment_
    extends FindTwoFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier in around init_ ensures the listener is registered with this
        // fragment's notifier and not with one left current by another component.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no content view is held, so the lookups are only meaningful between
        // onCreateView and onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only when the parent returns null is fragment_find_two inflated here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_find_two, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling pagerhome and tabs makes setUserVisibleHint skip the pager rebuild while no view
        // exists.
        contentView_ = null;
        tabs = null;
        pagerhome = null;
        near_status_bar = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until the view is fully created so the lookups succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FindTwoFragment_.FragmentBuilder_ builder() {
        return new FindTwoFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tabs = ((PagerSlidingTabStrip) hasViews.internalFindViewById(R.id.tabs));
        pagerhome = ((ViewPager) hasViews.internalFindViewById(R.id.pagerhome));
        near_status_bar = ((TextView) hasViews.internalFindViewById(R.id.near_status_bar));
        // initView is called last because it reads near_status_bar and tabs, which must be
        // assigned first.
        initView();
    }

    /**
     * build() creates the fragment and attaches the builder's args Bundle.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FindTwoFragment_.FragmentBuilder_ , FindTwoFragment>
    {


        @Override
        public FindTwoFragment build() {
            FindTwoFragment_ fragment_ = new FindTwoFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
