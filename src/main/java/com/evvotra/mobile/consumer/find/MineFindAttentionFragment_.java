/*
 * Adds view inflation and view binding to MineFindAttentionFragment. onCreate installs this
 * fragment's own notifier around init_ so that the listener registration lands on it.
 * onViewCreated later fires that notifier, and onViewChanged assigns listView, refresh_layout,
 * blankLayout and main_window before calling initView. onCreateView inflates
 * fragment_findattention only when the superclass returns no view. onDestroyView clears the view
 * and the four fields.
 */
package com.evvotra.mobile.consumer.find;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evvotra.mobile.consumer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MineFindAttentionFragment_
    extends MineFindAttentionFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null whenever no view is held, that is, before onCreateView or after
        // onDestroyView.
        return (contentView_==null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_findattention, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        listView = null;
        // With refresh_layout null, a follow-list reply that arrives late returns early in
        // parseJson instead of touching dead views.
        refresh_layout = null;
        blankLayout = null;
        main_window = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MineFindAttentionFragment_.FragmentBuilder_ builder() {
        return new MineFindAttentionFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((RecyclerView) hasViews.internalFindViewById(R.id.listView));
        refresh_layout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout));
        blankLayout = ((View) hasViews.internalFindViewById(R.id.blankLayout));
        main_window = ((LinearLayout) hasViews.internalFindViewById(R.id.main_window));
        // initView must come after the four assignments, because initListView uses listView and
        // refresh_layout directly.
        initView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MineFindAttentionFragment>
    {


        @Override
        public MineFindAttentionFragment build() {
            MineFindAttentionFragment_ fragment_ = new MineFindAttentionFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
