/*
 * Generated subclass that binds the views of OrderCardFragment and then triggers its setup.
 * onCreate registers this fragment as a view-change listener on its own notifier. onViewCreated
 * fires that notifier, which makes onViewChanged look up the three views and call initView.
 * onDestroyView drops every view reference, and builder offers a second way to create the
 * fragment.
 */
package com.evvotra.mobile.consumer.my;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvotra.mobile.consumer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderCardFragment_ extends OrderCardFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so that init_ registers this fragment on its own notifier.
        // The previous notifier is put back afterwards so that later registrations elsewhere are
        // not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run and after onDestroyView, since contentView_ is
        // unset in both cases.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the base class supplied no view, the fragment_order layout is inflated here instead.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_order, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the destroyed view hierarchy be released; the delayed refresh task
        // in the base class checks refresh_layout for null because of this.
        contentView_ = null;
        listView = null;
        refresh_layout = null;
        blankLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notified after super.onViewCreated, so contentView_ is already set and
        // internalFindViewById can find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OrderCardFragment_.FragmentBuilder_ builder() {
        return new OrderCardFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = (RecyclerView) hasViews.internalFindViewById(R.id.listView);
        refresh_layout = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout);
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        // initView is called last, only after all three fields have been assigned.
        initView();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<OrderCardFragment_.FragmentBuilder_, OrderCardFragment> {

        @Override
        public OrderCardFragment build() {
            // Only the arguments collected by the builder are set, so "position" is present only
            // if the caller added it; otherwise onCreate keeps 0.
            OrderCardFragment_ fragment_ = new OrderCardFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
