/*
 * Binds the views declared in HistoryProductFragment and then runs its initView. onCreate
 * registers this fragment as a view-change listener while its own notifier is installed, then puts
 * the previous notifier back. onCreateView keeps the root view, inflating fragment_history_seller
 * if the superclass gives none. onViewCreated fires the notifier, which calls onViewChanged to
 * look up the three views before initView uses them. onDestroyView clears all of these references.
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

public final class HistoryProductFragment_ extends HistoryProductFragment implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap makes sure init_ registers this fragment with its own notifier, not
        // with any other.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups made at those times
        // find nothing.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_history_seller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the references lets a destroyed view be garbage-collected; the parent's null
        // checks on refresh_layout in parseJson guard late responses.
        contentView_ = null;
        listView = null;
        refresh_layout = null;
        blankLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Must run before initView, which uses these three fields right away.
        listView = (RecyclerView) hasViews.internalFindViewById(R.id.listView);
        refresh_layout = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout);
        blankLayout = (View) hasViews.internalFindViewById(R.id.blankLayout);
        initView();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, HistoryProductFragment> {

        @Override
        public HistoryProductFragment build() {
            HistoryProductFragment_ fragment_ = new HistoryProductFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
