/*
 * Inflates and binds HomeFragment's views as a subclass. onCreate registers the fragment with its
 * own notifier. onCreateView keeps the parent's view, or inflates fragment_home if there is none.
 * onViewCreated fires the notifier, and the callback onViewChanged looks up twelve fields, wires
 * the city-title and search clicks, and calls initView. onDestroyView clears the content view and
 * all twelve fields. FragmentBuilder_ creates instances with preset arguments.
 */
package com.evvotra.mobile.consumer.home;

import android.os.Bundle;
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

public final class HomeFragment_
        extends HomeFragment
        implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier in around super.onCreate makes init_'s registration attach to this
        // fragment's notifier. The previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups return null before onCreateView or after onDestroyView, since contentView_ is
        // null at those times.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent class takes precedence. Inflation uses attachToRoot set to
        // false, because the fragment's container adds the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_home, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping every view reference lets the destroyed view hierarchy be released while the
        // fragment instance lives on. A later onViewCreated binds them all again.
        contentView_ = null;
        refresh_header = null;
        toolbar_main = null;
        line = null;
        btn_expand = null;
        toolbar_kefu = null;
        ll_message = null;
        home_status_bar = null;
        root = null;
        ll_title_bar = null;
        lv_content = null;
        toolbar_city_title = null;
        no_net_view = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notify call happens after super.onViewCreated, when contentView_ is already set, so
        // every lookup in onViewChanged can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static HomeFragment_.FragmentBuilder_ builder() {
        return new HomeFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        refresh_header = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_header));
        toolbar_main = ((RelativeLayout) hasViews.internalFindViewById(R.id.toolbar_main));
        line = hasViews.internalFindViewById(R.id.line);
        btn_expand = ((ImageView) hasViews.internalFindViewById(R.id.btn_expand));
        toolbar_kefu = ((ImageView) hasViews.internalFindViewById(R.id.toolbar_kefu));
        ll_message = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_message));
        home_status_bar = ((TextView) hasViews.internalFindViewById(R.id.home_status_bar));
        root = ((RelativeLayout) hasViews.internalFindViewById(R.id.root));
        ll_title_bar = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_title_bar));
        lv_content = ((ObservableRecyclerView) hasViews.internalFindViewById(R.id.lv_content));
        toolbar_city_title = ((TextView) hasViews.internalFindViewById(R.id.toolbar_city_title));
        no_net_view = ((LinearLayout) hasViews.internalFindViewById(R.id.no_net_view));
        // The search view is kept only as a local variable, because it is needed just to attach
        // its click handler.
        View view_toolbar_search = hasViews.internalFindViewById(R.id.toolbar_search);
        // Click handlers are attached only to views that exist in the inflated layout.
        if (toolbar_city_title != null) {
            toolbar_city_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toolbar_city_title();
                }
            });
        }
        if (view_toolbar_search != null) {
            view_toolbar_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toolbar_search();
                }
            });
        }
        // initView is called only after all twelve fields are assigned and the clicks are wired.
        initView();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<HomeFragment_.FragmentBuilder_, HomeFragment> {


        @Override
        public HomeFragment build() {
            // build returns this subclass so the binding hooks run. The arguments collected by the
            // builder become the fragment's arguments.
            HomeFragment_ fragment_ = new HomeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
