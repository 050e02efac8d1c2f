/*
 * Subclass that supplies the view binding for FindAttentionFragment. onCreate registers it as a
 * view-change listener on its own notifier, and then restores whatever notifier was current
 * before. onCreateView inflates fragment_findattention if the parent returns no view.
 * onViewCreated triggers onViewChanged, which fills listView, refresh_layout and blankLayout and
 * then calls initView. onDestroyView nulls them again.
 */
package com.evvotra.mobile.consumer.find;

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

public final class FindAttentionFragment_
    extends FindAttentionFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The replacement must surround both init_ and super.onCreate so that registration lands
        // on this fragment's notifier; restoring the previous one keeps other components'
        // notifiers intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, so fields bound at those times
        // stay null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent's view when one is returned, and inflates the annotated layout only as a
        // fallback.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_findattention, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references lets the destroyed view hierarchy be collected, and makes the
        // parent's null checks on refresh_layout skip work while no view exists.
        contentView_ = null;
        listView = null;
        refresh_layout = null;
        blankLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so the lookups in onViewChanged find real widgets.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FindAttentionFragment_.FragmentBuilder_ builder() {
        return new FindAttentionFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((RecyclerView) hasViews.internalFindViewById(R.id.listView));
        refresh_layout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout));
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        // Called only after all three fields are assigned, because initListView uses listView and
        // refresh_layout.
        initView();
    }

    /**
     * Builds the fragment from the builder's accumulated args Bundle, the same way newInstance
     * sets an argument.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FindAttentionFragment_.FragmentBuilder_ , FindAttentionFragment>
    {


        @Override
        public FindAttentionFragment build() {
            FindAttentionFragment_ fragment_ = new FindAttentionFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
