/*
 * Subclass of ShouyiTgFragment that fills its @ViewById fields and then runs initView. In onCreate
 * it registers itself with its own notifier. onCreateView uses the superclass view or inflates
 * fragment_shouyi_tg. onViewCreated fires the notifier, and onViewChanged then looks up listView,
 * blankLayout, time and refresh_layout before calling initView. onDestroyView clears them, and
 * FragmentBuilder_ creates instances carrying the builder's arguments.
 */
package com.evvotra.mobile.consumer.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evvotra.mobile.consumer.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShouyiTgFragment_
    extends ShouyiTgFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only while init_ registers the listener, then the
        // previous one is restored so registrations from other fragments stay separate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before the view is created or after it is destroyed there is no view, and every lookup
        // returns null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is used when non-null. Otherwise the layout is inflated without
        // attaching, leaving that to the fragment's container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_shouyi_tg, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the view tree be freed while the fragment lives on.
        // onViewChanged assigns them again after the next onCreateView.
        contentView_ = null;
        listView = null;
        blankLayout = null;
        time = null;
        refresh_layout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static ShouyiTgFragment_ .FragmentBuilder_ builder() {
        return new ShouyiTgFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((UltimateRecyclerView) hasViews.internalFindViewById(R.id.listView));
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        time = ((LinearLayout) hasViews.internalFindViewById(R.id.time));
        refresh_layout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout));
        initView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires once the view exists, so initView runs with every bound field already assigned.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ShouyiTgFragment_ .FragmentBuilder_, ShouyiTgFragment>
    {


        @Override
        public ShouyiTgFragment build() {
            ShouyiTgFragment_ fragment_ = new ShouyiTgFragment_();
            // The builder's args bundle becomes the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
