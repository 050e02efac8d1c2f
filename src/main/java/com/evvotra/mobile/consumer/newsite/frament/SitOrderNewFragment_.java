/*
 * Extends the order list fragment so that its layout is inflated when the parent supplies no view,
 * listView, blankLayout and refresh_layout are bound by id, and initView runs once they are set.
 * onCreate registers this object on its own view-change notifier, onViewCreated fires it into
 * onViewChanged, and onDestroyView clears the bound fields. A nested builder creates the fragment
 * with an argument bundle.
 */
package com.evvotra.mobile.consumer.newsite.frament;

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

public final class SitOrderNewFragment_
    extends SitOrderNewFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public SitOrderNewFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so that init_ registers this object on it;
        // restoring the previous notifier afterwards keeps the swap local to this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public<T extends View> T internalFindViewById(int id) {
        // Gives null when no content view is held; the generic cast is unchecked and fails only
        // where a wrongly typed result is used.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates the order layout only when the parent supplied no view; attachToRoot is
            // false because the container receives the view elsewhere.
            contentView_ = inflater.inflate(R.layout.fragment_order, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling these references releases the destroyed view tree; they are bound again when a
        // new view is created.
        contentView_ = null;
        listView = null;
        blankLayout = null;
        refresh_layout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SitOrderNewFragment_ .FragmentBuilder_ builder() {
        return new SitOrderNewFragment_ .FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        listView = ((RecyclerView) hasViews.internalFindViewById(R.id.listView));
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        refresh_layout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout));
        // initView runs after the three lookups so it can use them; an id missing from the layout
        // leaves its field null.
        initView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SitOrderNewFragment_ .FragmentBuilder_, SitOrderNewFragment>
    {


        @Override
        public SitOrderNewFragment build() {
            // Returns this subclass, not the base fragment, so view binding happens once it is
            // shown.
            SitOrderNewFragment_ fragment_ = new SitOrderNewFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
