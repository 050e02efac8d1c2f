/*
 * Binds the layout's views and click handlers onto SimplifySellerFragment and then calls its
 * initView. onCreate registers this instance with its own notifier; onCreateView inflates
 * fragment_simplify_seller when the base supplies no view; and onViewCreated fires the notifier.
 * The notifier calls onViewChanged, which looks up each view by id, attaches listeners that
 * forward taps to the base click methods, and runs initView. onDestroyView clears every bound view
 * field so none outlives the view hierarchy.
 */
package com.evvotra.mobile.consumer.seller;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SimplifySellerFragment_ extends SimplifySellerFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier while init_ runs makes the static registration land
        // on it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private View contentView_;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the layout without attaching it to the container, since the
        // fragment manager attaches the returned view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_simplify_seller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which binds the fields and then runs initView, so initView runs
        // after the views exist.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With these fields cleared, the base class's null checks on refresh_layout and
        // blankLayout guard against network responses arriving after the view is gone.
        contentView_ = null;
        rcv_seller = null;
        refresh_layout = null;
        tvArea = null;
        tvOrder = null;
        tvFilter = null;
        tvChange = null;
        drawer = null;
        llFilter = null;
        lvFilter = null;
        pop_divider = null;
        bg = null;
        iv_order_text_2 = null;
        blankLayout = null;
        content = null;
        iv_order_text_1 = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when there is no content view, before onCreateView or after onDestroyView.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rcv_seller = (RecyclerView) hasViews.internalFindViewById(R.id.rcv_seller);
        refresh_layout = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout);
        tvArea = hasViews.internalFindViewById(R.id.tvArea);
        tvOrder = hasViews.internalFindViewById(R.id.tvOrder);
        tvFilter = hasViews.internalFindViewById(R.id.tvFilter);
        tvChange = hasViews.internalFindViewById(R.id.tvChange);
        drawer = (DrawerLayout) hasViews.internalFindViewById(R.id.drawer);
        llFilter = hasViews.internalFindViewById(R.id.llFilter);
        lvFilter = (RecyclerView) hasViews.internalFindViewById(R.id.lvFilter);
        pop_divider = hasViews.internalFindViewById(R.id.pop_divider);
        bg = (TextView) hasViews.internalFindViewById(R.id.bg);
        iv_order_text_2 = (TextView) hasViews.internalFindViewById(R.id.iv_order_text_2);
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        content = hasViews.internalFindViewById(R.id.content);
        iv_order_text_1 = (TextView) hasViews.internalFindViewById(R.id.iv_order_text_1);
        View view_filterCancel = hasViews.internalFindViewById(R.id.filterCancel);
        View view_filterOk = hasViews.internalFindViewById(R.id.filterOk);
        // Each listener is attached only if its view exists in the layout, and it forwards the tap
        // to the base method of the same name.
        if (tvArea != null) {
            tvArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SimplifySellerFragment_.this.tvArea();
                }
            });
        }
        if (tvOrder != null) {
            tvOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SimplifySellerFragment_.this.tvOrder();
                }
            });
        }
        if (tvFilter != null) {
            tvFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SimplifySellerFragment_.this.tvFilter();
                }
            });
        }
        if (tvChange != null) {
            tvChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SimplifySellerFragment_.this.tvChange();
                }
            });
        }
        if (view_filterCancel != null) {
            view_filterCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SimplifySellerFragment_.this.filterCancel();
                }
            });
        }
        if (view_filterOk != null) {
            view_filterOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SimplifySellerFragment_.this.filterOk();
                }
            });
        }
        // initView runs last, after every field it uses has been bound.
        initView();
    }

    /**
     * Puts its args bundle on a new instance. onCreate reads industryCatId, pos and choosen from
     * that bundle only if the caller added those keys, and otherwise keeps the field defaults.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, SimplifySellerFragment> {

        @Override
        public SimplifySellerFragment build() {
            SimplifySellerFragment_ fragment_ = new SimplifySellerFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
