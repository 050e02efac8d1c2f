/*
 * Subclass of MessageFragment that keeps the inflated root view and binds the annotated fields
 * from it. In onCreate, it registers itself on its own notifier while the global one is swapped
 * out. onCreateView keeps the root, and onViewCreated fires the notifier, which runs
 * onViewChanged. That method looks up the fields, attaches the toolbar_line click and calls
 * initView, so initView runs again each time the view is recreated. onDestroyView nulls the root
 * and fields until the next view exists. FragmentBuilder_ creates instances with builder
 * arguments.
 */
package com.evvotra.mobile.consumer.message;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageFragment_
    extends MessageFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ and super.onCreate goes to this fragment's notifier. The previous
        // global notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView, or after onDestroyView, every lookup yields null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence. fragment_message is inflated only when
        // the parent returns none.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_message, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fields stay null from here until the next onViewChanged reassigns them.
        contentView_ = null;
        toolbar = null;
        toolbar_title = null;
        listView = null;
        blankLayout = null;
        message_status_bar = null;
        refresh_layout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notification runs once the root view exists. Each recreated view therefore repeats
        // the field lookup and initView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
        listView = hasViews.internalFindViewById(R.id.listView);
        blankLayout = hasViews.internalFindViewById(R.id.blankLayout);
        message_status_bar = hasViews.internalFindViewById(R.id.message_status_bar);
        refresh_layout = hasViews.internalFindViewById(R.id.refresh_layout);
        View view_toolbar_line = hasViews.internalFindViewById(R.id.toolbar_line);
        if (view_toolbar_line!= null) {
            view_toolbar_line.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MessageFragment_.this.toolbar_line();
                }

            }
            );
        }
        initView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MessageFragment_ .FragmentBuilder_, MessageFragment>
    {


        @Override
        public MessageFragment build() {
            // The subclass is built so its binding applies, and it receives the arguments
            // collected by the builder.
            MessageFragment_ fragment_ = new MessageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
