/*
 * Supplies the view binding and lifecycle hooks for CollectGoodsFragment. When the parent returns
 * no view it inflates fragment_collect_seller; after onViewCreated it finds refresh_layout,
 * listView and blankLayout by id and then calls initView. onCreate registers this instance as a
 * listener on its own notifier, and onViewCreated fires that notifier. onDestroyView clears the
 * view fields, which is why parseJson checks refresh_layout for null.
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

public final class CollectGoodsFragment_ extends CollectGoodsFragment implements HasViews, OnViewChangedListener {
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current one, so the registration in init_
        // attaches to it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_collect_seller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Nulling these lets late network responses see that the views are gone.
        refresh_layout = null;
        listView = null;
        blankLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CollectGoodsFragment_.FragmentBuilder_ builder() {
        return new CollectGoodsFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        refresh_layout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout));
        listView = ((RecyclerView) hasViews.internalFindViewById(R.id.listView));
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        initView();
    }

    /**
     * build returns the subclass with the arguments the builder collected, so the result binds its
     * views like newInstance does.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<CollectGoodsFragment_.FragmentBuilder_, CollectGoodsFragment> {
        @Override
        public CollectGoodsFragment build() {
            CollectGoodsFragment_ fragment_ = new CollectGoodsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
