/*
 * Binds HomeNewSiteFragment to its layout and runs its setup in fragment lifecycle order. onCreate
 * registers this instance with its own OnViewChangedNotifier, and onCreateView inflates
 * fragment_home_site unless the superclass already supplied a view. onViewCreated fires the
 * notifier, and onViewChanged then looks up each annotated view by id, wires the back-button click
 * and calls initView. onDestroyView nulls every view field, so later callbacks see null rather
 * than a detached view.
 */
package com.evvotra.mobile.consumer.newsite.frament;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeNewSiteFragment_
    extends HomeNewSiteFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while init_ runs, so registerOnViewChangedListener adds
        // this fragment to its own notifier. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when no content view is held.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_home_site, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        refresh_header = null;
        line = null;
        root = null;
        lv_content = null;
        no_net_view = null;
        iv_back_oldsit = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after the view exists, because it triggers onViewChanged, which binds the
        // fields and then calls initView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static HomeNewSiteFragment_.FragmentBuilder_ builder() {
        return new HomeNewSiteFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        refresh_header = hasViews.internalFindViewById(R.id.refresh_header);
        line = hasViews.internalFindViewById(R.id.line);
        root = hasViews.internalFindViewById(R.id.root);
        lv_content = hasViews.internalFindViewById(R.id.lv_content);
        no_net_view = hasViews.internalFindViewById(R.id.no_net_view);
        iv_back_oldsit = hasViews.internalFindViewById(R.id.iv_back_oldsit);
        if (iv_back_oldsit!= null) {
            iv_back_oldsit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    HomeNewSiteFragment_.this.iv_back_oldsit();
                }
            });
        }
        // initView runs last because it uses lv_content, refresh_header and iv_back_oldsit, which
        // are assigned just above.
        initView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<HomeNewSiteFragment_.FragmentBuilder_, HomeNewSiteFragment >
    {


        @Override
        public HomeNewSiteFragment build() {
            // Builds the same subclass, carrying the arguments that were set on the builder.
            HomeNewSiteFragment_ fragment_ = new HomeNewSiteFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
