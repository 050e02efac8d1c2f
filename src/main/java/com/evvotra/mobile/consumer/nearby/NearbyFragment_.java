/*
 * Subclass of NearbyFragment that finds its annotated views, wires its @Click methods and calls
 * initView once the fragment's view is created. onCreate registers this object with its own
 * OnViewChangedNotifier, onViewCreated fires that notifier, and onViewChanged then does the
 * binding, while onDestroyView drops every view reference. newInstance and builder() both create
 * this class.
 */
package com.evvotra.mobile.consumer.nearby;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NearbyFragment_
        extends NearbyFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    /**
     * @see Fragment#onCreate(Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so the registration
        // lands on this fragment's notifier, and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // A view from super.onCreateView takes precedence; fragment_nearby is inflated only when
        // super returns null. contentView_ is what internalFindViewById searches.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_nearby, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these after the view is destroyed makes internalFindViewById return null and
        // leaves the fragment holding no views of the old layout.
        contentView_ = null;
        root = null;
        refresh_header = null;
        empty_view = null;
        img = null;
        tips = null;
        lv_content = null;
        toolbar = null;
        near_status_bar = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and then runs initView; initView needs the
        // views to be set first.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        root = (RelativeLayout) hasViews.internalFindViewById(R.id.root);
        refresh_header = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_header);
        empty_view = (LinearLayout) hasViews.internalFindViewById(R.id.empty_view);
        img = (ImageView) hasViews.internalFindViewById(R.id.img);
        tips = (TextView) hasViews.internalFindViewById(R.id.tips);
        lv_content = (ObservableRecyclerView) hasViews.internalFindViewById(R.id.lv_content);
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        near_status_bar = (TextView) hasViews.internalFindViewById(R.id.near_status_bar);
        {
            // Click wiring is skipped when the layout has no view with that id.
            View view = hasViews.internalFindViewById(R.id.toolbar_search);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NearbyFragment_.this.toolbar_search();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.load_again);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NearbyFragment_.this.load_again();
                    }
                });
            }
        }
        // Runs last, after every field above is set and both click listeners are attached.
        initView();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, NearbyFragment> {

        @Override
        public NearbyFragment build() {
            // The builder's collected arguments are set before the fragment is returned.
            NearbyFragment_ fragment_ = new NearbyFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
