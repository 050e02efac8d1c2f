/*
 * Subclass that supplies view binding and click wiring for FindFragment. onCreate registers it on
 * its own notifier and then restores the previous one. onCreateView inflates fragment_find if the
 * parent returns none. onViewCreated leads to onViewChanged, which binds the five views, attaches
 * the iv_add click handler and then calls initView. onDestroyView nulls every bound view.
 */
package com.evvotra.mobile.consumer.find;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.evvotra.mobile.consumer.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FindFragment_
    extends FindFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ has to happen while this fragment's notifier is current; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null when no content view exists, so bindings done outside the view's lifetime
        // leave the fields null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view takes priority; fragment_find is inflated only when it returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_find, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // After this, rl_buju is null, so setUserVisibleHint skips the popup until the view is
        // bound again.
        super.onDestroyView();
        contentView_ = null;
        message_status_bar = null;
        iv_add = null;
        rl_buju = null;
        tabs = null;
        pager = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, once the view hierarchy exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FindFragment_.FragmentBuilder_ builder() {
        return new FindFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        message_status_bar = ((TextView) hasViews.internalFindViewById(R.id.message_status_bar));
        iv_add = ((ImageView) hasViews.internalFindViewById(R.id.iv_add));
        rl_buju = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_buju));
        tabs = ((PagerSlidingTabStrip) hasViews.internalFindViewById(R.id.tabs));
        pager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
        // The click handler is attached only if the layout contains iv_add.
        View view_iv_add = hasViews.internalFindViewById(R.id.iv_add);
        if (view_iv_add!= null) {
            view_iv_add.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    iv_add();
                }

            });
        }
        // initView runs last because it uses message_status_bar, which must already be assigned.
        initView();
    }

    /**
     * Creates the fragment with the builder's args Bundle.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FindFragment_.FragmentBuilder_ , FindFragment>
    {


        @Override
        public FindFragment build() {
            FindFragment_ fragment_ = new FindFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
