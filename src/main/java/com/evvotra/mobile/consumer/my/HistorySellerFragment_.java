/*
 * Subclass that makes HistorySellerFragment usable. It inflates the layout, looks up the three
 * view fields once the view exists, and then calls initView. onCreate puts its own notifier in
 * place while it registers itself as a listener. onViewCreated fires that notifier, which leads to
 * onViewChanged. onDestroyView nulls the view references, which is what the parent's null check on
 * refresh_layout detects.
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

public final class HistorySellerFragment_
    extends HistorySellerFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so registration in init_ lands on
        // this fragment's notifier and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to inflating the layout itself when the parent's onCreateView returns no
            // view.
            contentView_ = inflater.inflate(R.layout.fragment_history_seller, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets late network responses see a null refresh_layout and stop.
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
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static HistorySellerFragment_.FragmentBuilder_ builder() {
        return new HistorySellerFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews view) {
        // Lookups return null when contentView_ is null, that is before onCreateView or after
        // onDestroyView.
        listView = ((RecyclerView) view.internalFindViewById(R.id.listView));
        refresh_layout = ((SmartRefreshLayout) view.internalFindViewById(R.id.refresh_layout));
        blankLayout = view.internalFindViewById(R.id.blankLayout);
        // initView runs only after all three fields are assigned, because it uses listView and
        // refresh_layout straight away.
        initView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<HistorySellerFragment_.FragmentBuilder_, HistorySellerFragment>
    {


        @Override
        public HistorySellerFragment build() {
            HistorySellerFragment_ fragment_ = new HistorySellerFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
