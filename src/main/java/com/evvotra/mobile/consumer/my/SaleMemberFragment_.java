/*
 * Subclass of SaleMemberFragment that manages the fragment's content view and binds its fields.
 * onCreate registers this fragment with its own notifier, and onCreateView keeps the inflated
 * root. onViewCreated then notifies onViewChanged, which looks up the list, blank layout and
 * refresh layout and calls initView. onDestroyView drops those references, and FragmentBuilder_
 * creates instances with preset arguments.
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

public final class SaleMemberFragment_
    extends SaleMemberFragment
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
        // Returns null before onCreateView has run and after onDestroyView, so a lookup made then
        // binds null fields.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the superclass's view when it returns one, and otherwise inflates
        // fragment_sale_member without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_sale_member, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing refresh_layout here is what lets parseJson skip responses that arrive after the
        // view is destroyed.
        contentView_ = null;
        listView = null;
        blankLayout = null;
        refresh_layout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after the view exists runs onViewChanged, and through it initView and the
        // first auto-refresh.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SaleMemberFragment_.FragmentBuilder_ builder() {
        return new SaleMemberFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((RecyclerView) hasViews.internalFindViewById(R.id.listView));
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        refresh_layout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout));
        initView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<SaleMemberFragment_.FragmentBuilder_, SaleMemberFragment>
    {


        @Override
        public SaleMemberFragment build() {
            SaleMemberFragment_ fragment_ = new SaleMemberFragment_();
            // Copies the builder's accumulated arguments onto the new instance, the same way
            // newInstance sets "position".
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
